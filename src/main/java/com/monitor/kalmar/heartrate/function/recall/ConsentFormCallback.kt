/*
 * When the consent form reports back, resumes the waiting coroutine with the consent manager's
 * canRequestAds answer, even if there is a form error.
 */
package com.monitor.kalmar.heartrate.function.recall

import com.google.android.ump.FormError
import app.consent.ConsentManager
import kotlinx.coroutines.CancellableContinuation

class ConsentFormCallback(
    val continuation: CancellableContinuation<Boolean>,
    val activity: CommSimplifyFunActivity
) : ConsentManager.ConsentCallback {
    override fun onResult(error: FormError?, consentLocation: String?) {
        continuation.resumeWith(Result.success(activity.consentManager.canRequestAds()))
    }

}
