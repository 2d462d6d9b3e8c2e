/*
 * A Runnable that, when run, looks through the app's active notifications for the given id and, on
 * a match, reports a news exposure for the data and then a notification dialog show with the alert
 * type and extras. It reports at most once per run.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.app.NotificationManager
import android.content.Context

import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallData

class NotificationDismissTask(
    private val context: Context,
    private val notificationId: Int,
    private val helper: NotificationAlert.NotificationAlertHelper,
    private val data: RecallData,
    private val alertType: Int,
    private val extras: Map<String, Any?>
) : Runnable {
    override fun run() {
        // Reports only while the notification is still active; if the lookup fails it reports anyway.
        try {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // getActiveNotifications lists only this app's posted notifications; if none has the
            // id, the loop ends and nothing is reported.
            manager.activeNotifications.forEach {
                if (it.id == notificationId) {
                    NotificationAlert.NotificationAlertHelper.reportNewsExposure(data)
                    RecallUtil.reportNotificationDialogShow(data, alertType, extras)
                    // Returning here ends the loop, so a second entry with the same id can't
                    // report a second time.
                    return
                }
            }
        } catch (e: Exception) {
            NotificationAlert.NotificationAlertHelper.reportNewsExposure(data)
            RecallUtil.reportNotificationDialogShow(data, alertType, extras)
        }
    }
}
