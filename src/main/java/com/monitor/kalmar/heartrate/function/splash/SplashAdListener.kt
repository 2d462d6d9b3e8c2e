/*
 * Reacts to splash ad events. It moves the activity to its next screen once an ad is ready and
 * calls HotSplash.refresh when an ad is shown. Loading events are ignored.
 */
package com.monitor.kalmar.heartrate.function.splash

import android.os.Build
import com.zenralix.uniads.UniAds
import com.monitor.kalmar.heartrate.function.process.HotSplash
import ads.Decoder

class SplashAdListener(private val activity: com.monitor.kalmar.heartrate.function.splash.SplashActivity) :
    Decoder {
    /**
     * 广告监听器
     */
    override fun onAdReady(ad: UniAds?) {
        // Above Android 9 (API 28) navigation runs at once; on Android 9 and below it is posted 50
        // ms later on the decor view's queue.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            activity.navigateNext()
        } else {
            activity.window.decorView.postDelayed({
                activity.navigateNext()
            }, 50)
        }

    }


    override fun onAdLoading() {
    }

    override fun onAdShow() {
        HotSplash.refresh()
    }
}
