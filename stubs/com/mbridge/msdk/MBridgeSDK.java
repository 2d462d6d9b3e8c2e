// Stand-in for the Mintegral (MBridge) SDK, which can't be had here: no ad is requested, so the
// consent is not used.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    public void setUserPrivateInfoType(Context context, String key, int status) {}

    public void setConsentStatus(Context context, int status) {}
}
