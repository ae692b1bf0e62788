package com.solvilin.client

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.solvilin.client.challenges.view.activity.BuyChallengesActivity
import com.solvilin.client.databinding.BuyChallengesRowBinding
import com.solvilin.client.databinding.ChallengesBlockBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not part of the test suite): starts OFSApplication and the launcher
 * activity under Robolectric, the CMS stand-in serving stubs/contentful/sample-space.json (or the
 * export that -Dcontentful.export names), and prints what the start screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreen {

    @Test
    fun start() {
        // Sets the export only when none was given on the command line.
        if (System.getProperty("contentful.export") == null) {
            System.setProperty("contentful.export", "stubs/contentful/sample-space.json")
        }
        // setup() runs create, start and resume, so the load in onCreate has already begun.
        val activity = Robolectric.buildActivity(BuyChallengesActivity::class.java).setup().get()
        val screen = showStartScreen(activity)
        println("\n" + screen.joinToString("\n") + "\n")
    }

    companion object {
        /** Waits until the start screen has loaded, then answers its header and each row's texts. */
        fun showStartScreen(activity: BuyChallengesActivity): List<String> {
            // The first child of content is the binding root that setContentView added.
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val block = ChallengesBlockBinding.bind(content.getChildAt(0))
            // After 10 s this gives up and prints whatever is shown then.
            val deadline = System.currentTimeMillis() + 10_000
            do {
                // idle runs the tasks posted to the main looper, such as LiveData posts; the sleep
                // gives background work time.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            } while (block.progressBar.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
            val recyclerView = block.pagerRecyclerView
            // childCount counts only the rows laid out, not every item.
            val rows = (0 until recyclerView.childCount).map {
                // bind throws if a row lacks a required view.
                val row = BuyChallengesRowBinding.bind(recyclerView.getChildAt(it))
                "  ${row.challengeName.text} | ${row.challengeDesc.text} | ${row.challengeEarliestCancel.text}"
            }
            return listOf("[${block.challengesHeaderText.text}]") + rows
        }
    }
}
