package app.decode;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class h0 {
    public static Typeface.Builder b(AssetManager assetManager, String path) {
        // path is resolved inside the app's assets.
        return new Typeface.Builder(assetManager, path);
    }
    /**
     * Empty body; calling it does nothing.
     */
    public static void e() {
    }
}
