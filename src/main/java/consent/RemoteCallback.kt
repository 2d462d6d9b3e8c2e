package consent

import app.consent.CallbackAdapter
import app.consent.ConsentManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** The privacy-options form (settings) closed: reports the result and ends the round. */
class RemoteCallback(
    private val manager: ConsentManager,
    private val start: Long,
    private val adapter: CallbackAdapter
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        manager.reportConsentResult(error, System.currentTimeMillis() - start, "setting")
        adapter.onResult(error, "setting")
    }
}
