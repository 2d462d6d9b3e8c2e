package app.decode;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class m_2 {
    public static void f(RenderNode renderNode, float rotationY) {
        // Rotation is in degrees around the vertical axis.
        renderNode.setRotationY(rotationY);
    }

    public static void h(WindowInsets.Builder builder, Insets insets) {
        // Replaces any system window insets set earlier.
        builder.setSystemWindowInsets(insets);
    }
}
