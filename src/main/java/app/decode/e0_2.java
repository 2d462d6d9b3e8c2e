package app.decode;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.RectF;
import android.graphics.fonts.FontVariationAxis;

import java.nio.file.Paths;

public final class e0_2 {
    public static NotificationChannel a(NotificationManager notificationManager) {
        // Returns null when this channel has not been created yet.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel c(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static FontVariationAxis f(String tag, float value) {
        return new FontVariationAxis(tag, value);
    }

    public static java.nio.file.Path g(String[] elements) {
        // The result starts one level up. For example, {"a"} gives "../a".
        return Paths.get("..", elements);
    }

    public static void h(android.graphics.Canvas canvas, RectF rect) {
        // Drawing inside rect is suppressed from now on, until the canvas is restored.
        canvas.clipOutRect(rect);
    }
}
