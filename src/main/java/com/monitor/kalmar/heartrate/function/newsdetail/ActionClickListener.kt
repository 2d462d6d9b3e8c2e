/*
 * Dispatches a click by the type set at construction; the stored data must be of the matching
 * class, or the cast throws.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import android.view.View
import com.vungle.ads.NativeAd

class ActionClickListener(private val data: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (data as NewsDetailActivity).exitWithClickType("top_left_back")
            else -> NativeAd.c(data as NativeAd, v)
        }
    }
}
