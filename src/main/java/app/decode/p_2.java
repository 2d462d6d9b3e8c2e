package app.decode;

import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class p_2 {
    public static void e(WindowInsets.Builder builder, DisplayCutout displayCutout) {
        // A null cutout means the screen has none.
        builder.setDisplayCutout(displayCutout);
    }
}
