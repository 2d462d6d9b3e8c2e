package com.monitor.kalmar.heartrate.function.recall.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.recall.RecallFlags
import com.monitor.kalmar.heartrate.function.recall.RecallHeadsUpLoopHandler
import com.monitor.kalmar.heartrate.function.recall.manager.RecallConfig.UiTemplate
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallData
import com.zenralix.news.nano.NewsProto.NewsInfo

/**
 * Posts recall notifications. The content's icon is loaded first (Coil, at most ICON_TIMEOUT_MS,
 * else the route's own icon), then the notification is built in its template's style and handed
 * to RecallHeadsUpLoopHandler, which posts it and repeats the heads-up while page_recall allows.
 * Call on the main thread.
 */
class NotificationAlert private constructor(context: Context) {

    private val helper = NotificationAlertHelper(context.applicationContext)

    fun showAlert(
        context: Context,
        data: RecallData,
        launchStyle: RecallAlertManager.LaunchStyle,
        route: RecallRoute,
        launchCounter: Int,
        modes: List<Int>,
    ) {
        // Only the notification modes (3, 4) with a notification template post anything here.
        if (launchStyle.notification.isNullOrEmpty() || modes.none { it == 3 || it == 4 }) return
        helper.enqueue(data, route, launchCounter)
    }

    /** Stops the heads-up loop of the notification a tapped intent came from (its key_notify_id). */
    fun cancelHeadsUpNotification(intent: Intent?) {
        val id = intent?.getIntExtra("key_notify_id", -1) ?: -1
        if (id != -1) {
            RecallHeadsUpLoopHandler.instance.stopNotification(id)
        }
    }

    /** An alert waiting for its icon. */
    class PendingAlert(
        val helper: NotificationAlertHelper,
        val notifyId: Int,
        val content: RecallData,
        val actionConfig: RecallRoute,
        val launchCounter: Int,
    ) {
        val uiTemplate: String
            get() = content.uiTemplate
        val scene: String
            get() = content.scene

        fun onIconLoaded(alert: PendingAlert, icon: Drawable, launchCounter: Int) =
            helper.onIconReady(alert, icon)

        fun onIconFailed(alert: PendingAlert, launchCounter: Int) = helper.onIconReady(alert, null)
    }

    class NotificationAlertHelper(private val context: Context) {
        /** Alerts waiting for their icon, by notification id; main thread only. */
        val pendingAlerts = HashMap<Int, PendingAlert>()

        /** A message's `what` is a notification id whose icon took too long (RecallMessageHandler). */
        private val handler = Handler(Looper.getMainLooper(), RecallMessageHandler(this, 0))

        fun enqueue(data: RecallData, route: RecallRoute, launchCounter: Int) {
            val iconUrl = data.content.iconUrl
            if (iconUrl.isNullOrEmpty()) {
                showAlert(ContextCompat.getDrawable(context, data.iconRes), data, route, data.uiTemplate, data.scene)
                return
            }
            val notifyId = RecallAlertManager.AlertKeys.computeDataKey(data)
            val pending = PendingAlert(this, notifyId, data, route, launchCounter)
            pendingAlerts[notifyId] = pending
            handler.removeMessages(notifyId)
            handler.sendEmptyMessageDelayed(notifyId, ICON_TIMEOUT_MS)
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(iconUrl).allowHardware(false)
                    .listener(ImageLoadListener(pending)).build()
            )
        }

        fun onIconReady(alert: PendingAlert, icon: Drawable?) {
            // Too late: the timeout has posted it already, or a newer alert took the id.
            if (pendingAlerts[alert.notifyId] !== alert) return
            pendingAlerts.remove(alert.notifyId)
            handler.removeMessages(alert.notifyId)
            showAlert(
                icon ?: ContextCompat.getDrawable(context, alert.content.iconRes),
                alert.content, alert.actionConfig, alert.uiTemplate, alert.scene
            )
        }

        fun showAlert(icon: Drawable?, data: RecallData, actionConfig: RecallRoute, uiTemplate: String, scene: String) {
            val notifyId = RecallAlertManager.AlertKeys.computeDataKey(data)
            val launchCounter = data.intent.getBundleExtra("n_ck_used")?.getInt("launch_counter") ?: 0
            createChannel()
            // The landing BaseTaskActivity cancels this notification and its heads-up loop on key_flag 8.
            data.intent.putExtra("key_flag", 8).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val contentIntent = PendingIntent.getActivity(
                context, notifyId, data.intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val bitmap = icon?.let { runCatching { it.toBitmap() }.getOrNull() }
            val content = data.content
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(content.title)
                .setContentText(content.content)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setContentIntent(contentIntent)
            if (content.positive.isNotEmpty()) {
                builder.addAction(0, content.positive, contentIntent)
            }
            when (uiTemplate) {
                UiTemplate.NOTIFICATION_160_STYLE2 ->
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(content.content))
                UiTemplate.NOTIFICATION_160_STYLE3 -> if (bitmap != null) {
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                }
            }
            // Mode 4 asks for a full-screen intent, unless the app-env filter turned it off.
            if (data.originalAlertType == 4 && RecallFlags.enabled) {
                builder.setFullScreenIntent(contentIntent, true)
            }
            RecallHeadsUpLoopHandler.instance.showNotification(builder, notifyId, launchCounter, actionConfig.function)
            // Exposure is reported once the notification is seen to be up.
            val extras = mapOf<String, Any?>("present_mod" to "notification", "scene" to scene)
            handler.postDelayed(
                NotificationDismissTask(context, notifyId, this, data, launchCounter, extras),
                EXPOSURE_DELAY_MS
            )
        }

        private fun createChannel() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            NotificationManagerCompat.from(context).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }

        companion object {
            /** The channel RecallHeadsUpLoopHandler.LoopInfo checks. */
            const val CHANNEL_ID = "heartfit"
            private const val ICON_TIMEOUT_MS = 3000L
            private const val EXPOSURE_DELAY_MS = 1000L

            /** A shown news recall is reported (action 1), so it is not offered again. */
            fun reportNewsExposure(data: RecallData) {
                (data.content.extra as? NewsInfo)?.let { RecallAlertManager.reportNewsAction(it, 1) }
            }
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: NotificationAlert by lazy { NotificationAlert(App.instance) }

        @JvmStatic
        fun getInstance(): NotificationAlert = instance

        @JvmStatic
        fun getAndInstance(): NotificationAlert = instance
    }
}
