// Stand-in for the Adjust attribution SDK, which can't be had here: no Adjust server is reached,
// so no attribution ever arrives and nothing is sent.
package com.adjust.sdk;

import android.content.Context;
import androidx.annotation.Nullable;

public final class Adjust {
    private Adjust() {}

    public static void onCreate(AdjustConfig config) {}

    public static void onResume() {}

    public static void onPause() {}

    @Nullable
    public static AdjustAttribution getAttribution() { return null; }

    public static void setPushToken(String token, Context context) {}

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {}
}
