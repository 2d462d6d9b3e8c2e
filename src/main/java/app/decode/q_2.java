package app.decode;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class q_2 {
    public static void e(RenderNode renderNode) {
        // Forces a compositing layer. The null paint means default layer drawing.
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void f(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
