package app.consent

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Where a consent result came from, as reported in event_consent_result. */
internal const val CONSENT_LOCATION_LAUNCH = "launch"

/** Passes the consent on to the ad SDKs again when the remote bypass flag turns on. */
class BypassListener(
    private val manager: ConsentManager,
    private val context: Context
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "key_bypass_ump" && manager.isBypassUmp()) manager.applyThirdPartyConsent(context)
    }
}

/**
 * Ends a consent round: caches whether ads may be requested, hands the consent to the ad SDKs,
 * releases readyLatch, then tells [callback].
 */
class CallbackAdapter(
    private val manager: ConsentManager,
    private val callback: ConsentManager.ConsentCallback
) : ConsentManager.ConsentCallback {
    override fun onResult(error: FormError?, consentLocation: String?) {
        manager.saveCanRequestAdsCache(manager.consentInformation.canRequestAds())
        manager.applyThirdPartyConsent(manager.context)
        manager.readyLatch.countDown()
        callback.onResult(error, consentLocation)
    }
}

/** Consent info is up to date: shows the UMP form if one is required, then reports and ends. */
class ConsentInfoSuccessListener(
    private val manager: ConsentManager,
    private val activity: Activity,
    private val start: Long,
    private val adapter: CallbackAdapter
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            manager.reportConsentResult(formError, System.currentTimeMillis() - start, CONSENT_LOCATION_LAUNCH)
            adapter.onResult(formError, CONSENT_LOCATION_LAUNCH)
        }
    }
}

/** Consent info could not be fetched: reports the error and ends the round all the same. */
class ConsentInfoFailureListener(
    private val manager: ConsentManager,
    private val start: Long,
    private val adapter: CallbackAdapter
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        manager.reportConsentResult(error, System.currentTimeMillis() - start, CONSENT_LOCATION_LAUNCH)
        adapter.onResult(error, CONSENT_LOCATION_LAUNCH)
    }
}
