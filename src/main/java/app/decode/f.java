package app.decode;

import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.webkit.WebView;

public final class f {
    /**
     * The color is applied to drawing through the given blend mode.
     */
    public static BlendModeColorFilter b(int color, android.graphics.BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static void c(RenderNode node, float rotation) {
        node.setRotationZ(rotation);
    }

    public static void d(WebView webView) {
        // Clears the render process client, so those events are no longer reported.
        webView.setWebViewRenderProcessClient(null);
    }
}
