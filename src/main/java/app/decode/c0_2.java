package app.decode;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.webkit.WebSettings;

public final class c0_2 {
    public static void g(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // The work item is queued under the given job, not started directly.
        scheduler.enqueue(jobInfo, jobWorkItem);
    }
    public static void h(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
    public static void i(WebSettings settings) {
        // Safe Browsing checks are turned off for every page these settings load.
        settings.setSafeBrowsingEnabled(false);
    }
}
