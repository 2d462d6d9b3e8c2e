package app.decode;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class u {
    public static AccessibilityNodeInfo.TouchDelegateInfo c(Map map) {
        // The map links regions to their delegate nodes.
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
