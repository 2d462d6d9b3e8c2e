package app.decode;

import android.view.ContentInfo;

public final class s0_2 {
    public static void d(ContentInfo.Builder builder, int flags) {
        // Replaces all flags at once rather than adding to them.
        builder.setFlags(flags);
    }
}
