package app.decode;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class c_2 {
    public static void c(ShortcutInfo.Builder builder, LocusId locusId) {
        // Ties the shortcut to the given locus ID.
        builder.setLocusId(locusId);
    }
}
