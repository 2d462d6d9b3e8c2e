// Stand-in for the Adjust SDK deferred deep-link callback, which can't be had here.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
