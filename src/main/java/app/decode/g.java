package app.decode;

import android.graphics.RenderNode;

public final class g {
    public static void c(RenderNode renderNode, float y) {
        // Shifts the node vertically without changing its bounds.
        renderNode.setTranslationY(y);
    }
}
