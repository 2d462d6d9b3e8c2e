package app.decode;

import android.app.job.JobInfo;
import android.view.ContentInfo;

public final class r0_2 {
    public static void d(JobInfo.Builder builder) {
        // Expedited jobs run sooner but have stricter limits.
        builder.setExpedited(true);
    }
    public static void e(ContentInfo.Builder builder, int source) {
        // The source tells the receiver where the content came from.
        builder.setSource(source);
    }
}
