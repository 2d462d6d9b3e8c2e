// Stand-in for Firebase Analytics, which can't be had here: nothing is sent; the app instance id
// lasts as long as the process.
package com.google.firebase.analytics;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    public void setUserId(@Nullable String id) {}

    public Task<String> getAppInstanceId() { return Tasks.forResult(appInstanceId); }
}
