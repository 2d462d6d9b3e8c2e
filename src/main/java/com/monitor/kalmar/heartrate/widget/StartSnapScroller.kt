/*
 * Smooth scroller that, in vertical lists, stops the target item flush with the top edge rather
 * than anywhere in view.
 */
package com.monitor.kalmar.heartrate.widget

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class StartSnapScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

}
