package app.decode;

import android.graphics.RenderNode;
import android.view.View;

public final class d {
    public static void d(RenderNode renderNode, float y) {
        // The pivot is the point that scaling and rotation use.
        renderNode.setPivotY(y);
    }
    public static void e(View view) {
        // Opts this view out of automatic dark rendering.
        view.setForceDarkAllowed(false);
    }
}
