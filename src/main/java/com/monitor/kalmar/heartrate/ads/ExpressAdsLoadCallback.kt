package com.monitor.kalmar.heartrate.ads

import android.app.Activity
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.loader.b_2
import kotlinx.coroutines.CompletableDeferred
import s5.NativeAdResult
import s5.f

/**
 * Ends an express (native) ad load in [deferred]: the ad, or null for "no ad" and for an ad that
 * arrives after the activity has gone (that ad is recycled).
 */
class ExpressAdsLoadCallback(
    private val deferred: CompletableDeferred<NativeAdResult?>,
    private val activity: Activity
) : f<NativeAdResult> {
    override fun a(result: b_2<NativeAdResult>) {
        if (!SystemInfo.isActivityValid(activity)) {
            result.recycle()
            deferred.complete(null)
        } else {
            deferred.complete(result.get())
        }
    }

    override fun b() {
        deferred.complete(null)
    }
}
