package app.decode;

import android.media.AudioFocusRequest;

public final class f0_2 {
    public static AudioFocusRequest.Builder b(int focusGain) {
        // The builder starts with only the focus gain set.
        return new AudioFocusRequest.Builder(focusGain);
    }
    /**
     * Both e and h have empty bodies, so calls have no effect.
     */
    public static void e() {
    }
    public static void h() {
    }
}
