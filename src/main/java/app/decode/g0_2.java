package app.decode;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Typeface;

import dalvik.system.InMemoryDexClassLoader;

import java.io.File;
import java.nio.ByteBuffer;

public final class g0_2 {
    public static NotificationChannel a(NotificationManager notificationManager) {
        // Returns null when this channel has not been created yet.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static Typeface.Builder d(File file) {
        return new Typeface.Builder(file);
    }

    public static InMemoryDexClassLoader e(ByteBuffer buffer, ClassLoader parent) {
        // Loads classes from dex bytes in the buffer. Lookups go to parent first.
        return new InMemoryDexClassLoader(buffer, parent);
    }

    /**
     * Empty body, so calls have no effect.
     */
    public static void g() {
    }
}
