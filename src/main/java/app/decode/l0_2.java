package app.decode;

import android.app.Notification;

public final class l0_2 {
    public static Notification.Builder a(Notification.Builder builder) {
        // Channel "1001" must exist, or the notification is dropped on API 26 and above.
        return builder.setChannelId("1001");
    }
}
