package com.monitor.kalmar.heartrate.function.main.info

import android.view.View

// Requests a layout on the found parent, retrying after a delay while there is none yet
class DelayedLayoutRequest(val view: View) : Runnable {
    val delayMillis = 400L
    override fun run() {
        val composeView = findComposeViewParent(view.parent)
        if (composeView == null) {
            // Reposts itself every 400 ms for as long as no parent is found. Nothing limits the
            // number of attempts.
            view.postDelayed(this, delayMillis)
        } else {
            composeView.requestLayout()
        }
    }
}
