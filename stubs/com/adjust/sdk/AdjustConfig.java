// Stand-in for the Adjust SDK configuration, which can't be had here.
package com.adjust.sdk;

import android.content.Context;

/**
 * Ignores every argument, unlike Adjust's real config, which keeps them for Adjust.onCreate.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {}

    public void setLogLevel(LogLevel logLevel) {}

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {}

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {}
}
