package app.decode;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class s_2 {
    public static WindowInsets.Builder d(WindowInsets windowInsets) {
        // The builder starts as a copy of the given insets.
        return new WindowInsets.Builder(windowInsets);
    }

    public static void f(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }
}
