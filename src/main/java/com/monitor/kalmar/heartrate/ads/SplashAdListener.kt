/*
 * Listens to ad display. On show it resets the page interval, refreshes HotSplash and runs the
 * show callback; a() does nothing.
 */
package com.monitor.kalmar.heartrate.ads

import android.app.Activity
import com.zenralix.uniads.UniAds
import com.monitor.kalmar.heartrate.function.process.HotSplash
import s5.e

class SplashAdListener(
    private val activity: Activity,
    private val pageName: String,
    private val onShowCallback: (() -> Unit)?,
    private val onDismissCallback: (() -> Unit)?
) : e {
    override fun a() {
    }

    override fun onAdShow() {
        // Reset strategy interval after ad shows.
        resetAdsInterval(activity, pageName)
        HotSplash.refresh()
        onShowCallback?.invoke()
    }

    /**
     * In showStandaloneAd this callback is the fallback, so the caller's flow resumes after the ad
     * ends.
     */
    override fun b(ui: UniAds?) {
        onDismissCallback?.invoke()
    }
}
