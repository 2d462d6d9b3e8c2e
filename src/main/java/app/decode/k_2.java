package app.decode;

import android.media.AudioAttributes;

public final class k_2 {
    public static void b(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        // Controls whether other apps may capture this audio.
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}
