package com.solvilin.client.view.widgets

import android.os.SystemClock
import android.view.View

/** The time within which a second click is ignored. */
private const val SINGLE_CLICK_INTERVAL = 1000L

/** Lets one click through and ignores another that comes within SINGLE_CLICK_INTERVAL of it. */
fun View.setOnSingleClickListener(onSingleClick: (View) -> Unit) {
    // Each call keeps its own last click time, so the limit applies per view.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // For example, a click 400 ms after the last is ignored while one 1000 ms after runs;
        // ignored clicks don't extend the wait.
        if (lastClickTime == 0L || now - lastClickTime >= SINGLE_CLICK_INTERVAL) {
            lastClickTime = now
            onSingleClick(it)
        }
    }
}
