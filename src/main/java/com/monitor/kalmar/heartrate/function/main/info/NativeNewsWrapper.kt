package com.monitor.kalmar.heartrate.function.main.info

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Holds a loaded native ad view in a news list row; setting [ad] moves that view in here. */
class NativeNewsWrapper(context: Context) : FrameLayout(context) {
    var ad: View? = null
        set(value) {
            if (field === value) return
            removeAllViews()
            field = value
            if (value != null) {
                (value.parent as? ViewGroup)?.removeView(value)
                addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }
}

/** The update step of a news list ad row (the ad view needs none). */
internal typealias NewsItemAdUpdate = IndexedViewClick
