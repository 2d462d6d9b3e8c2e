/*
 * A blank view that, once attached to a window, replaces its layout params with full-width
 * LinearLayout params whose height is SystemInfo.g(context), overriding any size given in XML.
 */
package com.monitor.kalmar.heartrate.function.news

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenralix.matrix.SystemInfo

class StatusBarHolder @JvmOverloads constructor(context: Context,attrs: AttributeSet?) : View(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemInfo.g(context))
    }
}
