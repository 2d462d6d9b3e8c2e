package app.decode;

import android.app.NotificationChannel;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import java.nio.file.Paths;

public final class d0_2 {
    public static NotificationChannel a(String name) {
        // The channel ID is fixed. Importance 3 is the platform's default level.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }
    public static JobWorkItem b(Intent intent) {
        return new JobWorkItem(intent);
    }
    public static java.nio.file.Path h(String[] elements) {
        // An empty first element keeps the path relative. For example, {"a","b"} gives "a/b".
        return Paths.get("", elements);
    }
    public static void j(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
    public static void k(View view) {
        // 1 marks the view as important for autofill.
        view.setImportantForAutofill(1);
    }
}
