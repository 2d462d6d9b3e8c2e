package app.decode;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class n_2 {
    public static void f(RenderNode renderNode, float cameraDistance) {
        // Larger distances flatten 3D rotation effects.
        renderNode.setCameraDistance(cameraDistance);
    }

    public static void g(RenderNode renderNode, int offset) {
        // Moves both edges by offset, so the width stays the same.
        renderNode.offsetLeftAndRight(offset);
    }

    public static void h(WindowInsets.Builder builder, Insets insets) {
        // Replaces any stable insets set earlier.
        builder.setStableInsets(insets);
    }
}
