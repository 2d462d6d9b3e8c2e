// Stand-in for the Vungle (Liftoff) SDK privacy settings, which can't be had here: no ad is
// requested, so the status is not used.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String messageVersion) {}
}
