/*
 * Decides whether ads may be requested under Google UMP consent and forwards the consent outcome
 * to ad and attribution SDKs. getInstance lazily builds one shared manager from the application
 * context, holding the UMP ConsentInformation. canRequestAds checks three things in order: a
 * bypass flag, then a time-limited cached flag in the "uniads_userinfo" store, then UMP itself.
 * requestConsentUpdate starts a UMP info update and hands this manager and a callback adapter to
 * its listeners. reportConsentResult logs an analytics event, and applyThirdPartyConsent derives
 * per-SDK flags from the status, the bypass flag and the IAB TCF purpose string.
 */
package app.consent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAppOptions;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.monitor.kalmar.heartrate.base.BaseActivity;
import com.vungle.ads.VunglePrivacySettings;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import prefs.PrefsManager;
import storage.KeyValueStore;
import util.Analytics;
import util.LibraryChecker;

/**
 * <p>
 * Google 隐私政策（UMP）管理类
 * <p>
 * ConsentManager
 * 1. 记录同意结果，用于判断是否允许请求广告。
 * 2. 传递同意结果给其他三方 SDK。
 */
public final class ConsentManager {
    /**
     * Holds the lazily created shared manager; getInstance stores an application context here
     * rather than an activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static ConsentManager instance;
    /**
     * A one-shot latch starting at a count of one.
     */
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public final Context context;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        this.context = context;
        // The UMP ConsentInformation is fetched once here and reused by every status query and
        // update request.
        consentInformation = UserMessagingPlatform.getConsentInformation(context);

        // Registers a BypassListener, given this manager and the context, for changes to the
        // "key_bypass_ump" entry that isBypassUmp reads.
        PrefsManager.getInstance(context).getStore("uniads_userinfo").addChangeListener("key_bypass_ump", new BypassListener(this, context));
    }

    /**
     * Synchronized so concurrent first calls cannot build two managers; later calls ignore their
     * context argument and return the stored instance.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers in priority order: the bypass flag, then a still-valid cached true, then the live
     * UMP answer, so a stale or false cache falls through to UMP.
     */
    public final boolean canRequestAds() {
        if (isBypassUmp()) {
            return true;
        }

        // 缓存的结果在缓存时长内有效
        if (PrefsManager.getInstance(context).getStore("uniads_userinfo").getBoolean("key_ump_can_request_ads_cache", false)) {
            long cacheTime = PrefsManager.getInstance(context).getStore("uniads_userinfo").getLong("key_ump_cache_time", 0);
            long cacheUpdateTime = PrefsManager.getInstance(context).getStore("uniads_userinfo").getLong("key_ump_cache_update_time", 0);
            // The cache holds while elapsed time is within key_ump_cache_time; for example, with a
            // time of 3600000 ms and an update 600000 ms ago, 600000 <= 3600000 returns true. With
            // the default time of 0, only an elapsed time of 0 or less passes.
            if (System.currentTimeMillis() - cacheUpdateTime <= cacheTime) {
                return true;
            }
        }

        return consentInformation.canRequestAds();
    }

    /** Whether ads may be requested now (see canRequestAds). */
    public final boolean hasConsent() {
        return canRequestAds();
    }

    /** Asks UMP for consent (see requestConsentUpdate). */
    public final void requestConsent(BaseActivity activity, ConsentCallback callback) {
        requestConsentUpdate(activity, callback);
    }

    /**
     * Takes the timestamp before the request and passes it to both listeners together with a
     * CallbackAdapter that wraps the caller's callback and this manager.
     */
    public final void requestConsentUpdate(BaseActivity activity, ConsentCallback callback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        if (!TextUtils.isEmpty(null)) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(null)
                    .build();
            params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build();
        }

        // 请求同意
        long start = System.currentTimeMillis();
        CallbackAdapter adapter = new CallbackAdapter(ConsentManager.this, callback);
        final ConsentInformation.OnConsentInfoUpdateSuccessListener listenerSuccess = new ConsentInfoSuccessListener(this, activity, start, adapter);
        final ConsentInformation.OnConsentInfoUpdateFailureListener listenerFailure = new ConsentInfoFailureListener(this, start, adapter);

        consentInformation.requestConsentInfoUpdate(activity, params, listenerSuccess, listenerFailure);
    }

    /**
     * Purpose consent is read when the report is built, so it reflects whatever TCF string is
     * stored at that moment. The builder takes the value first and the key second.
     */
    public final void reportConsentResult(@Nullable FormError formError, long costTime, String consentLocation) {
        boolean hasPurposeConsent = hasPurposeConsent();
        // 汇报事件
        Analytics.EventBuilder builder = new Analytics.EventBuilder("event_consent_result");
        builder.put(consentLocation, "consent_location");
        builder.put(getConsentStatusName(), "consent_status");
        builder.put(costTime, "consent_request_time");
        builder.put(hasPurposeConsent, "consent_purpose_consent");
        // Error code and message are added only when a form error is present; otherwise the event
        // carries just location, status, time and purpose flag.
        if (formError != null) {
            builder.put(formError.getErrorCode(), "consent_error_code");
            builder.put(formError.getMessage(), "consent_error_msg");
        }
        builder.send();
    }

    /**
     * 获取当前 UserConsent 状态字符串
     */
    @NonNull
    public final String getConsentStatusName() {
        // A null ConsentInformation or any status code other than the three matched below yields
        // "UNKNOWN", which applyThirdPartyConsent treats as no decision.
        String status = "UNKNOWN";
        if (consentInformation != null) {
            int status2 = consentInformation.getConsentStatus();
            switch (status2) {
                case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                    return "NOT_REQUIRED";
                case ConsentInformation.ConsentStatus.OBTAINED:
                    return "OBTAINED";
                case ConsentInformation.ConsentStatus.REQUIRED:
                    status = "REQUIRED";
                    break;
            }
        }
        return status;
    }

    /**
     * Reads the same store and key that the constructor's listener watches; the default is false
     * when the key is absent.
     */
    public final boolean isBypassUmp() {
        return PrefsManager.getInstance(context).getStore("uniads_userinfo").getBoolean("key_bypass_ump", false);
    }

    /**
     * Checks only the first character of the TCF purpose-consent string, which is the flag for
     * purpose 1. For example, "0111" gives false and "1011" gives true. An empty or missing string
     * counts as consent.
     */
    public final boolean hasPurposeConsent() {
        // 用户没弹窗时默认为同意
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsentStr = sp.getString("IABTCF_PurposeConsents", "");
        boolean hasPurposeConsent = true;
        if (!TextUtils.isEmpty(purposeConsentStr)) {
            hasPurposeConsent = String.valueOf(purposeConsentStr.charAt(0)).equals("1");
        }
        return hasPurposeConsent;
    }

    /**
     * SharedPreferences are read through the manager's own context, while SDK setters receive the
     * context argument. The Adjust block runs for any known status, including NOT_REQUIRED. The
     * block for the other SDKs returns early for NOT_REQUIRED and UNKNOWN.
     */
    public final void applyThirdPartyConsent(Context context) {
        if (!TextUtils.equals(getConsentStatusName(), "UNKNOWN")) {
            //处理 Adjust 第三方设置
            if (LibraryChecker.hasClass("com.adjust.sdk.AdjustThirdPartySharing")) {
                boolean isBypassUmp = isBypassUmp();
                // Maps the status to 1 for OBTAINED or REQUIRED and 0 for NOT_REQUIRED, since
                // UNKNOWN was excluded above.
                int userConsentStatus = (getConsentStatusName().equals("OBTAINED") || getConsentStatusName().equals("REQUIRED")) ? 1 : 0;
                String value_ad_personalization;
                if (isBypassUmp) {
                    value_ad_personalization = "1";
                } else {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
                    String purposeConsents = sp.getString("IABTCF_PurposeConsents", "");
                    boolean isPurposeConsent = true;
                    // When consent applies, ad personalization needs character index 4 (purpose 5)
                    // to be "1". A string shorter than 5 characters or an empty one gives "0".
                    // When consent does not apply, the value is "1".
                    if (userConsentStatus != 0) {
                        if (TextUtils.isEmpty(purposeConsents) || purposeConsents.length() < 5
                                || !String.valueOf(purposeConsents.charAt(4)).equals("1")) {
                            isPurposeConsent = false;
                        }
                        if (!isPurposeConsent) {
                            value_ad_personalization = "0";
                        } else {
                            value_ad_personalization = "1";
                        }
                    } else {
                        value_ad_personalization = "1";
                    }
                }

                String value_ad_user_data;
                if (isBypassUmp) {
                    value_ad_user_data = "1";
                } else {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
                    String purposeConsents = sp.getString("IABTCF_PurposeConsents", "");
                    boolean isPurposeConsent = true;
                    // Same rule as above but using index 9 (purpose 10). For example, with
                    // OBTAINED, no bypass and "1111011111", personalization is "0", user data is
                    // "1" and eea is "1".
                    if (userConsentStatus != 0) {
                        if (TextUtils.isEmpty(purposeConsents) || purposeConsents.length() < 10
                                || !String.valueOf(purposeConsents.charAt(9)).equals("1")) {
                            isPurposeConsent = false;
                        }
                        if (!isPurposeConsent) {
                            value_ad_user_data = "0";
                        } else {
                            value_ad_user_data = "1";
                        }
                    } else {
                        value_ad_user_data = "1";
                    }
                }

                String value_eea;
                if (isBypassUmp) {
                    value_eea = "1";
                } else {
                    // The eea option is "0" only when the status is NOT_REQUIRED.
                    value_eea = (userConsentStatus == 0) ? "0" : "1";
                }

                // All three google_dma options are placed on one sharing object and sent to Adjust
                // in a single call.
                AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
                adjustThirdPartySharing.addGranularOption("google_dma", "eea", value_eea);
                adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", value_ad_personalization);
                adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", value_ad_user_data);
                Adjust.trackThirdPartySharing(adjustThirdPartySharing);
            }
        }

        // TCF 同意通知适配
        String statusName = getConsentStatusName();
        if (TextUtils.isEmpty(statusName)
                || TextUtils.equals(statusName, "NOT_REQUIRED")
                || TextUtils.equals(statusName, "UNKNOWN")) {
            return;
        }

        // Both flags are computed once here and shared by every SDK block below; the bypass flag
        // forces consent to true in each of them.
        boolean isBypassUmp = isBypassUmp();
        boolean hasPurposeConsent = hasPurposeConsent();

        // 处理 AdColony 第三方设置
        if (LibraryChecker.hasClass("com.google.ads.mediation.adcolony.AdColonyAdapter")) {
            // GDPR is marked as required here, and the flag drives the "1"/"0" consent string.
            boolean isConsent = hasPurposeConsent || isBypassUmp;
            // Uses the mediation adapter's shared app options, so the GDPR settings apply to later
            // AdColony requests made through that adapter.
            AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
            appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true);
            appOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, isConsent ? "1" : "0");
        }

        //  处理 AppLovin 第三方设置
        if (LibraryChecker.hasClass("com.applovin.sdk.AppLovinPrivacySettings")) {
            // With AppLovinSdkUtils present, the answer comes from the additional-consent status
            // for id 1301. Boolean.TRUE.equals turns a null result into false. Otherwise the
            // first-purpose flag is used.
            boolean hasUserConsent;
            if (isBypassUmp) {
                hasUserConsent = true;
            } else {
                if (LibraryChecker.hasClass("com.applovin.sdk.AppLovinSdkUtils")) {
                    hasUserConsent = Boolean.TRUE.equals(AppLovinSdkUtils.getAdditionalConsentStatus(1301, context));
                } else {
                    hasUserConsent = hasPurposeConsent;
                }
            }
            AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
        }

        // 处理 InMobi 第三方设置
        if (LibraryChecker.hasClass("com.inmobi.sdk.InMobiSdk")) {
            // Decides InMobi consent from the TCF consent status for id 333 when AppLovinSdkUtils
            // exists, with null counting as false, or else from the purpose flag.
            boolean isGDPRConsent;
            if (isBypassUmp) {
                isGDPRConsent = true;
            } else {
                if (LibraryChecker.hasClass("com.applovin.sdk.AppLovinSdkUtils")) {
                    isGDPRConsent = Boolean.TRUE.equals(AppLovinSdkUtils.getTcfConsentStatus(333, context));
                } else {
                    isGDPRConsent = hasPurposeConsent;
                }
            }
            JSONObject consentObject = new JSONObject();
            // A failed put is only printed, and updateGDPRConsent still runs with whatever keys
            // were stored before the failure.
            try {
                consentObject.put("gdpr_consent_available", isGDPRConsent);
                consentObject.put("gdpr", isGDPRConsent ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            InMobiSdk.updateGDPRConsent(consentObject);
        }

        // 处理 Vungle 第三方设置
        if (LibraryChecker.hasClass("com.vungle.ads.VunglePrivacySettings")) {
            // Same pattern for Vungle, querying the TCF status for id 667; the boolean and the
            // fixed string are passed to the SDK together.
            boolean isGDPRConsent;
            if (isBypassUmp) {
                isGDPRConsent = true;
            } else {
                if (LibraryChecker.hasClass("com.applovin.sdk.AppLovinSdkUtils")) {
                    isGDPRConsent = Boolean.TRUE.equals(AppLovinSdkUtils.getTcfConsentStatus(667, context));
                } else {
                    isGDPRConsent = hasPurposeConsent;
                }
            }
            VunglePrivacySettings.setGDPRStatus(isGDPRConsent, "1.0.0");
        }

        // 处理 Mintegral 第三方设置
        if (LibraryChecker.hasClass("com.mbridge.msdk.out.MBridgeSDKFactory")) {
            // Same pattern for Mintegral with id 867; the result is written both as the
            // private-info authority value and as the consent status, each as 1 or 0.
            boolean isConsent;
            if (isBypassUmp) {
                isConsent = true;
            } else {
                if (LibraryChecker.hasClass("com.applovin.sdk.AppLovinSdkUtils")) {
                    isConsent = Boolean.TRUE.equals(AppLovinSdkUtils.getTcfConsentStatus(867, context));
                } else {
                    isConsent = hasPurposeConsent;
                }
            }
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            sdk.setUserPrivateInfoType(context, "authority_all_info", isConsent ? 1 : 0);
            sdk.setConsentStatus(context, isConsent ? 1 : 0);
        }

        // 处理 Facebook 第三方设置
        if (LibraryChecker.hasClass("com.facebook.ads.AdSettings")) {
            // Facebook consent comes from the additional-consent status for id 89 when
            // AppLovinSdkUtils is present, or else from the purpose flag.
            boolean isConsent;
            if (isBypassUmp) {
                isConsent = true;
            } else {
                if (LibraryChecker.hasClass("com.applovin.sdk.AppLovinSdkUtils")) {
                    isConsent = Boolean.TRUE.equals(AppLovinSdkUtils.getAdditionalConsentStatus(89, context));
                } else {
                    isConsent = hasPurposeConsent;
                }
            }
            // Consent clears the data-processing options with an empty array; no consent sets
            // "LDU" with the two numeric arguments shown.
            if (isConsent) {
                AdSettings.setDataProcessingOptions(new String[]{});
            } else {
                AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
            }
        }
    }

    /**
     * Writes the flag and the current time with two separate editors on the same store.
     * key_ump_cache_time is not written here, so the validity window that canRequestAds applies
     * comes from elsewhere.
     */
    public final void saveCanRequestAdsCache(boolean result) {
        KeyValueStore store = PrefsManager.getInstance(context).getStore("uniads_userinfo");
        KeyValueStore.Editor editor = store.new Editor();
        editor.putBoolean("key_ump_can_request_ads_cache", result);
        editor.apply();
        KeyValueStore updateStore = PrefsManager.getInstance(context).getStore("uniads_userinfo");
        KeyValueStore.Editor updateEditor = updateStore.new Editor();
        // The time value is passed before the key name, matching the value-then-key order of this
        // store's putLong.
        updateEditor.putLong(System.currentTimeMillis(), "key_ump_cache_update_time");
        updateEditor.apply();
    }

    /**
     * Receives the form error, which may be null, and the consent location string.
     */
    public interface ConsentCallback {
        void onResult(@Nullable FormError error, String consentLocation);
    }
}
