package app.decode;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class l_2 {
    public static void d(RenderNode renderNode, float scaleX) {
        // 1 means no horizontal scaling.
        renderNode.setScaleX(scaleX);
    }
    public static void e(RenderNode renderNode, int color) {
        // Sets only the ambient shadow, not the spot shadow.
        renderNode.setAmbientShadowColor(color);
    }
    public static void f(WindowInsets.Builder builder, Insets insets) {
        // Replaces any tappable element insets set earlier.
        builder.setTappableElementInsets(insets);
    }
}
