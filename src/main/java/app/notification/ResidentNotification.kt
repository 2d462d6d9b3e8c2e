/*
 * Builds and posts an ongoing notification with three tappable buttons, each reopening
 * SplashActivity with a different jump_page extra. showNotification checks a stored preference and
 * then hands the result of createNotification to app.recallManager under the fixed id 10873.
 * createNotification configures the builder and takes its RemoteViews from createRemoteViews. That
 * function asks createPendingIntent for one intent per button. On Android O and later, channel
 * registration also runs inside the builder block, before build returns.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.os.Build
import android.widget.RemoteViews
import androidx.browser.trusted.b_2
import androidx.browser.trusted.c_2
import androidx.browser.trusted.d
import androidx.compose.material3.i_2
import androidx.compose.ui.graphics.f0_2
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.splash.SplashActivity
import prefs.PrefsManager

object ResidentNotification {

    fun showNotification() {
        // A missing key counts as enabled, so the notification is skipped only when the flag was
        // stored as false.
        if (!PrefsManager.get(App.instance).store()
                .getBoolean("key_fgs_enable", true)
        ) return

        // Anything thrown while building the notification, registering the channel or posting it
        // is printed and swallowed, so callers never see an exception.
        try {
            App.instance.also { app ->
                val notification = createNotification(app)
                app.recallManager.notify(
                    10873,
                    notification
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Only builds the notification without posting it. The builder uses a fixed channel id, and
     * the channel itself is registered further down in the same apply block.
     */
    fun createNotification(context: Context) = context.run {
        NotificationManagerCompat.from(this)
            .let { manager ->
                NotificationCompat.Builder(
                    this,
                    "com.monitor.kalmar.heartrate.notification_n"
                )
                    .apply {
                        setAutoCancel(false)
                        setOngoing(true)
                        setContentTitle(resources.getString(R.string.kravot_text))
                        // The notification cannot be swiped or auto-dismissed, and it alerts only
                        // once rather than on every later re-post.
                        setOnlyAlertOnce(true)
                        setVibrate(null)
                        setGroup("resident_notification")
                        setSmallIcon(R.drawable.ic_notification)
                        setLargeIcon(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_notification
                            )
                        )

                        // The argument is true below S, so older devices get the big layout for
                        // both collapsed and expanded content. On S and later the collapsed view
                        // uses the small layout and a second, big RemoteViews is built for the
                        // expanded view.
                        createRemoteViews(
                            this@run,
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        ).also { nv ->
                            setContent(nv)
                            setCustomContentView(nv)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                setCustomBigContentView(
                                    createRemoteViews(
                                        this@run,
                                        true
                                    )
                                )
                            } else {
                                setCustomBigContentView(nv)
                            }
                        }

                        // On O and later, the object built from the title string passes through
                        // three helpers, one of them with notification-usage audio attributes, and
                        // is then registered through createNotificationChannel.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            f0_2.h()
                            d.c(resources.getString(R.string.kravot_text)).also {
                                i_2.d(it)
                                b_2.d(
                                    it,
                                    AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                                )
                                c_2.c(it)
                                manager.createNotificationChannel(it)
                            }
                        }
                    }
                    .build()
            }
    }

    /**
     * Creates the three button intents first and then inflates the big or small layout. The labels
     * are read from AppLanguageHelper.mContext rather than the passed context, so the text follows
     * whatever resources that context carries.
     */
    private fun createRemoteViews(context: Context, isBig: Boolean) =
        context.run {
            createPendingIntent(context, "info").let { infoPendingIntent ->
                createPendingIntent(context, "settings")
                    .let { settingsPendingIntent ->
                        createPendingIntent(
                            context,
                            "tracker"
                        ).let { trackerPendingIntent ->
                            val layoutId = if (isBig) R.layout.resident_notification_big
                            else R.layout.resident_notification_small
                            RemoteViews(packageName, layoutId).apply {
                                setTextViewText(
                                    R.id.result_text_notification,
                                    AppLanguageHelper.mContext
                                        .getString(R.string.result_kravot)
                                )
                                setTextViewText(
                                    R.id.livetext_text_notification,
                                    AppLanguageHelper.mContext
                                        .getString(R.string.livetext_kravot)
                                )
                                setTextViewText(
                                    R.id.tracker_text_notification,
                                    AppLanguageHelper.mContext
                                        .getString(R.string.tracker_kravot)
                                )
                                // The live button opens the "info" page, not a page named "live".
                                setOnClickPendingIntent(
                                    R.id.layout_live_button_notification,
                                    infoPendingIntent
                                )
                                setOnClickPendingIntent(
                                    R.id.layout_settings_button_notification,
                                    settingsPendingIntent
                                )
                                setOnClickPendingIntent(
                                    R.id.layout_tracker_button_notification,
                                    trackerPendingIntent
                                )
                            }
                        }
                    }

            }
        }

    /**
     * Every intent targets SplashActivity and differs only in its extras, so the request code is
     * what keeps the three PendingIntents apart.
     */
    private fun createPendingIntent(context: Context, jumpPage: String): PendingIntent =
        context.run {
            val mIntent = Intent(this, SplashActivity::class.java).apply {
                putExtra("residTracker", "Main")
                putExtra("jump_page", jumpPage)
            }
            // From S onward, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added only there.
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            // Each page gets its own request code from jumpPage.hashCode(). If "info" and
            // "settings" shared one code, FLAG_UPDATE_CURRENT would merge them into a single
            // PendingIntent, and both buttons would open whichever page was created last.
            PendingIntent.getActivity(this, jumpPage.hashCode(), mIntent, flags)
        }
}
