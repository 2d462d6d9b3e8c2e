package com.monitor.kalmar.heartrate.function.main.info

import android.view.View

internal class IndexedViewClick(
    private val index: Int
) : Function1<View, Unit> {

    /**
     * Update callback for the view; the view needs no update.
     */
    override fun invoke(view: View) {
        // Nothing to do.
    }
}
