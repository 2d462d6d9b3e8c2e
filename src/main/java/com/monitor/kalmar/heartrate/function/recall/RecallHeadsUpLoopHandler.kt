/*
 * Re-posts recall notifications on the main thread in a loop so they keep reappearing.
 * showNotification puts an entry at the head of a queue. Message 1 posts the head, adds optional
 * sound and vibration on its first post, then reschedules itself every 4 seconds while canLoop
 * allows. An entry leaves through stopNotification or once its post count reaches a stored
 * maximum. A screen receiver pauses the loop on screen off and can resume it on unlock.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import androidx.annotation.UiThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.Function
import prefs.PrefsManager
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class RecallHeadsUpLoopHandler(
    app: App,
) :
    Handler(Looper.getMainLooper()) {
    companion object {
        /**
         * Gap between re-posts of the head notification: 4000 ms.
         */
        private val loopDelayMillis = TimeUnit.SECONDS.toMillis(4)

        val instance by lazy {
            // Built on first access, and that also registers the screen receivers.
            RecallHeadsUpLoopHandler(App.getInstance())
        }
    }

    private val context: Context = app

    /**
     * Only the head is ever posted. The queue is touched from handler messages, the UiThread
     * methods and the receiver, which runs on the main thread by default.
     */
    private val pendingNotifications = LinkedList<LoopInfo>()

    inner class ScreenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                // Only the pending tick is cancelled; the queue is kept so an unlock can resume
                // it.
                removeMessages(1)
            } else if (intent.action == Intent.ACTION_USER_PRESENT) {
                // Resuming on unlock is opt-in and off by default.
                if (PrefsManager.get(context).getPreferences("page_recall")
                        .getBoolean("rc_loop_h_u_when_un_lk", false)
                ) {
                    // Clearing first prevents two loop ticks from being scheduled at once.
                    removeMessages(1)
                    if (canLoop()) {
                        sendEmptyMessage(1)
                    }
                }
            }
        }
    }

    init {
        val receiver = ScreenReceiver()
        // One receiver instance is registered twice to cover both actions.
        app.registerReceiver(
            receiver,
            IntentFilter(Intent.ACTION_SCREEN_OFF)
        )
        app.registerReceiver(
            receiver,
            IntentFilter(Intent.ACTION_USER_PRESENT)
        )
    }

    /**
     * True only when app notifications are enabled. From Android O on, an existing channel must
     * also be HIGH or MAX importance, and a missing channel leaves it true.
     */
    fun canShowNotification(info: LoopInfo): Boolean {
        val context = this.context
        val manager = NotificationManagerCompat.from(context)
        var canShow = manager.areNotificationsEnabled()
        if (canShow) {
            val channel = manager.getNotificationChannel(info.channelId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
                canShow =
                    channel.importance == NotificationManager.IMPORTANCE_HIGH ||
                            channel.importance == NotificationManager.IMPORTANCE_MAX
            }
        }
        // On Samsung devices the flash_notification and screen_notification settings must also
        // read 0. A failed read keeps the previous result.
        if (canShow && Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
            try {
                canShow = (Settings.System.getInt(context.contentResolver, "flash_notification")
                    .let { it == 0 })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (canShow) try {
                canShow = (Settings.System.getInt(context.contentResolver, "screen_notification")
                    .let { it == 0 })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return canShow
    }

    class LoopInfo(
        val builder: NotificationCompat.Builder,
        val notifyId: Int,
        val launchCounter: Int,
        val type: Function,
    ) {
        /**
         * The same channel for every entry; canShowNotification checks its importance.
         */
        val channelId = "heartfit"

        /**
         * -1 means never posted. The first post plays sound and vibration, and every post
         * increments it, so after n posts it equals n - 1.
         */
        var loopCount = -1

        /**
         * Includes the mutable loopCount, so an entry's equality and hash change after every post.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoopInfo) return false

            if (builder != other.builder) return false
            if (notifyId != other.notifyId) return false
            if (launchCounter != other.launchCounter) return false
            if (type != other.type) return false
            if (channelId != other.channelId) return false
            if (loopCount != other.loopCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = builder.hashCode()
            result = 31 * result + notifyId
            result = 31 * result + launchCounter
            result = 31 * result + type.hashCode()
            result = 31 * result + channelId.hashCode()
            result = 31 * result + loopCount
            return result
        }

        override fun toString(): String {
            return "LoopInfo(builder=$builder, notifyId=$notifyId, launchCounter=$launchCounter, type=$type, channelId=$channelId, loopCount=$loopCount)"
        }

    }

    fun canLoop(): Boolean {
        // Needs the stored switch (off by default), a queued head, and canShowNotification for
        // that head. Any exception counts as false.
        val prefs = PrefsManager.get(context).getPreferences("page_recall")
        if (!prefs.getBoolean("rc_enable_loop_h_u", false)) return false
        val info = pendingNotifications.peek() ?: return false
        return try {
            canShowNotification(info)
        } catch (e: Exception) {
            false
        }
    }

    @UiThread
    fun showNotification(
        builder: NotificationCompat.Builder,
        notifyId: Int,
        launchCounter: Int,
        type: Function,
    ) {
        // Cancels the pending tick so the new head is posted at once instead of after the 4-second
        // delay.
        removeMessages(1)
        val info = LoopInfo(builder, notifyId, launchCounter, type)
        pendingNotifications.also {
            // Re-showing an id replaces its entry with a fresh one at loopCount -1. Example: id 7
            // shown again after three posts starts over and sounds again if enabled.
            it.removeAll { it.notifyId == notifyId }
            it.addFirst(info)
        }
        // Sent without checking canLoop, so the first post happens even with looping disabled.
        // Only the rescheduling depends on canLoop.
        sendEmptyMessage(1)
    }

    @UiThread
    fun stopNotification(notifyId: Int) {
        // The head is captured before removal, so stopping a queued entry below it leaves the
        // timer alone.
        val top = pendingNotifications.peek()
        pendingNotifications.removeAll { it.notifyId == notifyId }
        if (top?.notifyId == notifyId) {
            removeMessages(1)
            if (canLoop()) {
                // Posts the new head at once.
                sendEmptyMessage(1)
            }
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                // An empty queue posts nothing and falls through to the canLoop check, which then
                // stops the loop.
                pendingNotifications.peek()?.let { info ->
                    if (info.loopCount < 0) {
                        val flags = PrefsManager.get(context).getPreferences("page_recall")
                            .getInt("rc_flag_play_ny_ma", 0)
                        // Bit 0 plays sound and bit 1 vibrates. For example, 3 does both and 2
                        // only vibrates.
                        if (flags and 0b1 != 0) {
                            @Suppress("DEPRECATION")
                            (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                                ?: android.net.Uri.parse("android.resource://${context.packageName}/${R.raw.sn27}"))
                                .let {
                                    RingtoneManager.getRingtone(context, it)
                                        .apply {
                                            audioAttributes = AudioAttributes.Builder()
                                                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                                .build()
                                        }
                                        .play()
                                }
                        }
                        if (flags and 0b10 != 0) {
                            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                            } else {
                                @Suppress("DEPRECATION")
                                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            }).vibrate(800)
                        }
                    }

                    info.builder.build().let {
                        // Re-notifying with the same id replaces the earlier notification with a
                        // fresh build.
                        NotificationManagerCompat.from(context)
                            .notify(info.notifyId, it)
                    }
                    info.loopCount++
                    val prefs =
                        PrefsManager.get(context).getPreferences("page_recall")
                    // -1, the default, means unlimited. With 3, an entry is dropped once loopCount
                    // reaches 3, which is after its fourth post.
                    val maxCount = prefs.getInt("rc_loop_h_u_max_count", -1)
                    if (maxCount != -1) {
                        pendingNotifications.removeAll {
                            it.loopCount >= maxCount
                        }
                    }
                }
                // Clearing before scheduling keeps a single tick pending. The loop ends when
                // canLoop fails, for example when the queue is empty or the channel's importance
                // is lowered.
                removeMessages(1)
                if (canLoop()) {
                    sendEmptyMessageDelayed(1, loopDelayMillis)
                }
            }
        }
    }
}
