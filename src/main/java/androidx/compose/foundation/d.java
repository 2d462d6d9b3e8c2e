package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

import com.mbridge.msdk.foundation.tools.aa;

public final class d {
    public static int a(float dp, int currentHash, int multiplier) {
        // For example, a Dp hash h with currentHash 5 and multiplier 31 gives (h + 5) * 31.
        // Overflow wraps silently.
        return (Dp.hashCode_impl(dp) + currentHash) * multiplier;
    }

    public static void b(Throwable t, StringBuilder builder, String tag) {
        // A null message is appended as "null".
        builder.append(t.getMessage());
        aa.a(tag, builder.toString());
    }
}
