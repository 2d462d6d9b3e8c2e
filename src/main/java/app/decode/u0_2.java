package app.decode;

import android.content.ClipData;
import android.media.ApplicationMediaCapabilities;
import android.view.ContentInfo;

public final class u0_2 {
    public static ApplicationMediaCapabilities.Builder b(ApplicationMediaCapabilities.Builder builder) {
        // Adds HEVC and returns the same builder, so calls can be chained.
        return builder.addSupportedVideoMimeType("video/hevc");
    }

    public static void f(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }
}
