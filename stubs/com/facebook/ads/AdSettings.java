// Stand-in for the Facebook Audience Network settings, which can't be had here: no ad is
// requested, so the data processing options are not used.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {}

    public static void setDataProcessingOptions(String[] options) {}

    public static void setDataProcessingOptions(String[] options, int country, int state) {}
}
