package app.decode;

import android.graphics.RenderNode;

public final class t_2 {
    public static void d(RenderNode renderNode, android.graphics.Outline outline) {
        // The outline shapes both shadows and clipping.
        renderNode.setOutline(outline);
    }
}
