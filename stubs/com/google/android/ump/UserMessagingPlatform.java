// Stand-in for Google's User Messaging Platform, which can't be had here: consent is not required,
// so no form is ever shown; callbacks come on the main thread as the real one's do. With the system
// property ump.consentRequired=true it answers as in a region that needs consent: consent REQUIRED
// until the consent form (a plain dialog) has been shown and dismissed, then OBTAINED; privacy
// options REQUIRED, their form a plain dialog too.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Whether the consent form has been dismissed (the real one keeps this in the app's preferences). */
    private static boolean obtained;

    private static boolean consentRequired() { return Boolean.getBoolean("ump.consentRequired"); }

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override public boolean canRequestAds() { return !consentRequired() || obtained; }

        @Override public int getConsentStatus() {
            if (!consentRequired()) return ConsentStatus.NOT_REQUIRED;
            return obtained ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }

        @Override public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return consentRequired() ? PrivacyOptionsRequirementStatus.REQUIRED
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override public void reset() { obtained = false; }
    };

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return INFORMATION; }

    /** Shows the consent form when consent is required; otherwise it is dismissed at once without error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (INFORMATION.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            MAIN.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        MAIN.post(() -> show(activity, "Consent", "This app asks for your consent to use your data.", () -> {
            obtained = true;
            listener.onConsentFormDismissed(null);
        }));
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (INFORMATION.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            MAIN.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        MAIN.post(() -> show(activity, "Privacy options", "Your consent choices for this app.",
                () -> listener.onConsentFormDismissed(null)));
    }

    /** A plain dialog over the activity whose one button closes it and runs dismissed. */
    private static void show(Activity activity, String title, String message, Runnable dismissed) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dismissed.run()).show();
    }
}
