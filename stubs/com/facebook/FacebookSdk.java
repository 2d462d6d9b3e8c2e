// Stand-in for the Facebook SDK core, which can't be had here: it is never initialized (no app id).
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static boolean isInitialized() { return false; }
}
