/*
 * Inflates three generated view bindings in a started Activity and uses reflection to check each
 * public View field: its view's resource entry name must equal the field name, and findViewById on
 * the binding's root must return that same view. The last assertion fixes how many View fields
 * each binding has (33, 17 and 3), so adding or removing an id in one of these layouts changes
 * that list.
 */
package com.solvilin.client.databinding

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun eachBindingInflatesItsLayoutAndBindsEveryViewById() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inflater = activity.layoutInflater
        val bindings: List<ViewBinding> = listOf(
            ActivityRateSessionBinding.inflate(inflater),
            ActivitySelectChallengeGoalsBinding.inflate(inflater),
            ChallengesBlockBinding.inflate(inflater)
        )
        for (binding in bindings) {
            val fields = binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }
            for (field in fields) {
                val view = field.get(binding) as View
                assertEquals(field.name, activity.resources.getResourceEntryName(view.id))
                assertEquals(view, binding.root.findViewById(view.id))
            }
        }
        assertEquals(listOf(33, 17, 3), bindings.map { b -> b.javaClass.fields.count { View::class.java.isAssignableFrom(it.type) } })
    }
}
