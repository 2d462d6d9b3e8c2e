package app.decode;

import android.media.metrics.PlaybackMetrics;
import android.widget.RemoteViews;

public final class w_2 {
    public static void c(PlaybackMetrics.Builder builder, int frames) {
        builder.setVideoFramesPlayed(frames);
    }

    public static void d(RemoteViews remoteViews) {
        // Sets that margin to zero on the view with the given resource ID.
        remoteViews.setViewLayoutMargin(2131362187, 4, 0.0f, 1);
    }
}
