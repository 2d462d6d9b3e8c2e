/*
 * Forwards ad load results to an optional listener only while the owning activity is still valid;
 * a failed load reaches the listener as null.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import android.app.Activity
import ads.NativeAdResult
import ads.RemoteCallback
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.a_2
import com.zenralix.uniads.loader.b_2

class AdLoadCallback(
    private val activity: Activity, private val listener: ((a_2<NativeAdResult>?) -> Unit)?
) : RemoteCallback<NativeAdResult> {
    override fun onAdLoaded(ad: b_2<NativeAdResult>) {
        if (SystemInfo.isActivityValid(activity)) {
            listener?.invoke(ad)
        } else {
            // With the activity no longer valid, the listener is not called for this ad.
            ad.b()
        }
    }

    override fun onAdFailed() {
        listener?.invoke(null)
    }
}
