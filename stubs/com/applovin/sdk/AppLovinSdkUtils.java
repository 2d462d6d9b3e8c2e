// Stand-in for the AppLovin SDK consent lookups, which can't be had here: no TCF / additional
// consent string is read, so every vendor's status is unknown (null).
package com.applovin.sdk;

import android.content.Context;
import androidx.annotation.Nullable;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {}

    @Nullable
    public static Boolean getTcfConsentStatus(int vendorId, Context context) { return null; }

    @Nullable
    public static Boolean getAdditionalConsentStatus(int atpId, Context context) { return null; }
}
