package app.decode;

import android.app.NotificationChannel;
import android.graphics.Typeface;

import java.io.FileDescriptor;

public final class i0_2 {
    public static Typeface.Builder c(FileDescriptor fileDescriptor) {
        // The font is read from the open descriptor.
        return new Typeface.Builder(fileDescriptor);
    }
    public static void f(NotificationChannel notificationChannel) {
        // Notifications on this channel show no launcher badge.
        notificationChannel.setShowBadge(false);
    }
}
