package app.decode;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.media.MediaCodecInfo;
import android.view.WindowInsets;

public final class o_2 {
    /**
     * For example, (1920, 1080, 30) describes 1080p decoding at 30 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint b(int width, int height, int fps) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, fps);
    }
    public static void d(RenderNode renderNode, float elevation) {
        // A larger elevation casts a larger shadow.
        renderNode.setElevation(elevation);
    }
    public static void e(WindowInsets.Builder builder, Insets insets) {
        // Replaces any mandatory gesture insets set earlier.
        builder.setMandatorySystemGestureInsets(insets);
    }
}
