package com.monitor.kalmar.heartrate.widget

import androidx.recyclerview.widget.LinearSmoothScroller

class StartSnapScroller protected constructor() : LinearSmoothScroller(null) {

    /**
     * Ends smooth scrolls with the target view aligned to the list's top.
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

}
