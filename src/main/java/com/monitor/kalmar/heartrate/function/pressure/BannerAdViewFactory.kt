/*
 * Factory that ignores its Context and returns the one prebuilt ad view it holds.
 */
package com.monitor.kalmar.heartrate.function.pressure

import android.content.Context
import android.view.View

class BannerAdViewFactory(
    private val adView: View
) : Function1<Context, View> {
    override fun invoke(it: Context): View {
        return adView
    }
}
