// Stand-in for Tencent Bugly crash reporting, which can't be had here: nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {}

    public static void initCrashReport(Context context, String appId, boolean debug) {}

    public static void setUserId(String userId) {}
}
