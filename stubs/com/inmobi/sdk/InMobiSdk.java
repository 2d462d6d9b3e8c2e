// Stand-in for the InMobi SDK, which can't be had here: no ad is requested, so the consent is not
// used.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    private InMobiSdk() {}

    public static void updateGDPRConsent(JSONObject consent) {}
}
