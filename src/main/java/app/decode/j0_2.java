package app.decode;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;

public final class j0_2 {
    public static NotificationChannel b() {
        // Importance 2 is the low level. This ID matches the lookup in g0_2.a.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", 2);
    }
    public static void g() {
    }
    public static void h(Context context, Intent intent) {
        // The started service must call startForeground shortly after.
        context.startForegroundService(intent);
    }
}
