package app.decode;

import android.graphics.RenderNode;

public final class j_2 {
    public static void b(RenderNode renderNode, boolean clipToBounds) {
        // When true, drawing is clipped to the node's bounds.
        renderNode.setClipToBounds(clipToBounds);
    }
}
