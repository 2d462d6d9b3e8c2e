package app.decode;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class y_2 {
    public static IBinder f(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        // This binder is what onBind should return.
        return jobServiceEngineImpl.getBinder();
    }
}
