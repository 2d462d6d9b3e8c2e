// Stand-in for the Adjust SDK third-party sharing settings, which can't be had here (nothing is
// sent).
package com.adjust.sdk;

import androidx.annotation.Nullable;

public class AdjustThirdPartySharing {
    public AdjustThirdPartySharing(@Nullable Boolean isEnabled) {}

    public void addGranularOption(String partnerName, String key, String value) {}
}
