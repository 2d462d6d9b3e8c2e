/*
 * Resumes a suspended coroutine once the consent form reports back, passing it the activity's
 * current ad-request permission.
 */
package com.monitor.kalmar.heartrate.function.splash

import app.consent.ConsentManager
import com.google.android.ump.FormError
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

class ConsentFormCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val activity: com.monitor.kalmar.heartrate.function.splash.SplashActivity
) :
    ConsentManager.ConsentCallback {
    override fun onResult(error: FormError?, message: String?) {
        // The error and message are not inspected, so a failed form still resumes with the
        // canRequestAds value.
        continuation.resumeWith(Result.success(activity.consentManager.canRequestAds()))
    }
}
