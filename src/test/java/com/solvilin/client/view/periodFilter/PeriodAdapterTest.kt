/*
 * Shows three PeriodItem rows in a RecyclerView and checks PeriodAdapter's selection. Row 0 starts
 * out selected, with the periodSelected colour as its ColorDrawable background, while row 1 has a
 * different colour. Tapping row 2 passes 2 to the listener and moves both the selection and the
 * colour, so that row 2 is the only selected row.
 */
package com.solvilin.client.view.periodFilter

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PeriodItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PeriodAdapterTest {

    @Test
    fun aTapSelectsItsRowAloneAndTellsTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<Int>()
        val recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = PeriodAdapter(activity, arrayListOf(PeriodItem("Week"), PeriodItem("Month"), PeriodItem("Year"))) { heard.add(it) }
        }
        activity.setContentView(recyclerView)
        // Lets the RecyclerView lay out its rows, so childCount and getChildAt see all three.
        shadowOf(Looper.getMainLooper()).idle()
        fun selectedRows() = (0 until recyclerView.childCount).filter { recyclerView.getChildAt(it).isSelected }
        // The cast throws if a row's background is not a ColorDrawable.
        fun colour(row: Int) = (recyclerView.getChildAt(row).background as ColorDrawable).color

        assertEquals(3, recyclerView.childCount)
        assertEquals(listOf(0), selectedRows())
        assertEquals(activity.getColor(R.color.periodSelected), colour(0))
        assertNotEquals(colour(0), colour(1))

        recyclerView.getChildAt(2).performClick()
        // Lets any rebinding that follows the tap finish before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), heard)
        assertEquals(listOf(2), selectedRows())
        assertEquals(activity.getColor(R.color.periodSelected), colour(2))
    }
}
