/*
 * Passes a banner load outcome to a CompletableDeferred. A loaded ad is delivered only while the
 * activity is still valid; otherwise it is recycled and null is delivered. A failed load also
 * delivers null.
 */
package com.monitor.kalmar.heartrate.ads.compose

import adsapi.BannerAdResult
import adsapi.RemoteCallback
import android.app.Activity
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.loader.AdsLoadResult
import kotlinx.coroutines.CompletableDeferred

class AdLoadCallback(
    private val continuation: CompletableDeferred<BannerAdResult?>,
    private val activity: Activity
) : RemoteCallback<BannerAdResult> {
    override fun onAdLoaded(ad: AdsLoadResult<BannerAdResult>) {
        if (!SystemInfo.isActivityValid(activity)) {
            ad.recycle()
            continuation.complete(null)
        } else {
            continuation.complete(ad.get())
        }
    }

    override fun onAdFailed() {
        continuation.complete(null)
    }
}
