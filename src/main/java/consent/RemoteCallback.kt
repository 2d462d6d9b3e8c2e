package consent

import app.consent.ConsentManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Closes the privacy-options form opened from settings: reports the result with the time since
 * the tap, then hands the error (or null) on to the callback.
 */
class RemoteCallback(
    private val consentManager: ConsentManager,
    private val startTime: Long,
    private val callback: ConsentManager.ConsentCallback,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        consentManager.reportConsentResult(error, System.currentTimeMillis() - startTime, "setting")
        callback.onResult(error, "setting")
    }
}
