// Stand-in for the AppLovin SDK privacy settings, which can't be had here: no ad is requested, so
// the consent is not used.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {}

    public static void setHasUserConsent(boolean consent, Context context) {}
}
