// Stand-in for the Adjust SDK helper, which can't be had here: it recognizes Adjust's
// uninstall-detection pushes by their "adjust_purpose" data value.
package com.adjust.sdk;

import java.util.Map;

public final class Util {
    private Util() {}

    public static boolean isAdjustUninstallDetectionPayload(Map<String, String> payload) {
        return payload != null && "uninstall detection".equals(payload.get("adjust_purpose"));
    }
}
