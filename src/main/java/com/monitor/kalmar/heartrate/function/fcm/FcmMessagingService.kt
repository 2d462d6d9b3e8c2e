/*
 * Handles Firebase Cloud Messaging for the app: token changes and incoming pushes. A new token is
 * saved to prefs and passed to Adjust. Once the Firebase Analytics app instance id resolves, the
 * token is posted with the time-zone offset to the server, and the device then moves to a
 * time-zone bucket topic. requestSendFcmMessage posts the token to a second endpoint with delayed
 * retries and hands off to FcmNetworkStateMonitor while offline. Incoming messages are logged and
 * may trigger a wake, then refresh the resident notification, schedule a restart, or show a
 * notification that opens SplashActivity.
 */
package com.monitor.kalmar.heartrate.function.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenralix.fcm.nano.FcmProto
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.splash.SplashActivity
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import event.EventTracker
import fcm.nano.Fcm
import fgs.RestartAction
import httpclient.Decoder
import httpclient.NanoRetrofit
import app.notification.ResidentNotification
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FcmMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Shared by every requestSendFcmMessage call and reset only in handleNewToken; once it is
         * above 3, a failing call still makes its one request but schedules no retry.
         */
        var retryCount = 0
        private val fcmApi: Lazy<FcmApi> = lazy {
            NanoRetrofit.create(App.baseUrl).create(FcmApi::class.java)
        }
        
        /**
         * task is the finished app instance id task; if it failed, reading task.result throws, the
         * empty catch swallows it, and neither the server update nor the topic change happens.
         */
        fun sendNewTokenToServer(token: String, task: Task<String>) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // rawOffset is in milliseconds and leaves out daylight saving, so UTC+8 gives
                    // 28,800,000 ms, which is 480 minutes, and UTC-5 gives -300.
                    val offset =
                        TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().rawOffset.toLong())
                    val result = fcmApi.value.updateClientInfo(
                        Fcm.UpdateClientInfoRequest().also {
                            it.fcmToken = token
                            it.firebaseAppInstanceId = task.result.toString()
                            it.timeZone = offset
                        }
                    )
                    
                    // Topic names are worked out only after the server call returns, so an
                    // exception from updateClientInfo also skips the subscription change.
                    val topicName = "pm_$offset"
                    // Adds a bucket from Decoder.hash modulo 10, so with offset 480 and a hash of
                    // 1234 the topic is pm_480_4; for non-negative hashes, buckets 0 to 9 split
                    // each time zone.
                    val topicNameAB =
                        "pm_" + TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().rawOffset.toLong()) + "_" + Decoder.hash(
                            App.instance
                        ) % 10
                    
                    // leave the plain time-zone topic and join the bucketed one
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/$topicName")
                    FirebaseMessaging.getInstance().subscribeToTopic(topicNameAB)
                    EventTracker.logEventWithParam(null, "firebase_topic_name", "topic_name", topicNameAB)
                    
                    if (result.a()) {
                        val currentTimeZone =
                            TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().rawOffset.toLong())
                    }
                } catch (e: Exception) {
                }
            }
        }
        
        /**
         * While offline, this only registers the monitor and returns without counting a retry; the
         * monitor calls back here when a network appears.
         */
        fun requestSendFcmMessage(token: String) {
            if (!isNetworkConnected(App.instance)) {
                registerNetworkStateMonitor()
                return
            }
            
            GlobalScope.launch(Dispatchers.IO) {
                val request: FcmProto.FcmTokenRequest = FcmProto.FcmTokenRequest().also {
                    it.token = token
                }
                try {
                    val result = fcmApi.value.fetchFcmToken(
                        request
                    )
                    // When result.a() is true the coroutine ends here; otherwise it falls through
                    // to the retry logic, just as an exception does.
                    if (result.a()) {
                        return@launch
                    }
                } catch (e: Exception) {
                }
                
                // Each failure waits retryCount times 5 s: starting from zero, that is 5, 10 and
                // 15 s before attempts two to four, and a fourth failure raises the count to 4 and
                // stops.
                retryCount++
                if (retryCount > 3) {
                    return@launch
                }
                delay(retryCount * 5000L)
                // The recursive call checks connectivity again, so a network loss between retries
                // hands over to the monitor.
                requestSendFcmMessage(token)
            }
        }
        
        /**
         * The token is stored and given to Adjust at once, while the server update waits for the
         * asynchronous app instance id.
         */
        fun handleNewToken(token: String) {
            SharedPrefsUtils.prefs.edit {
                putString("key_fcm_token", token)
            }
            Adjust.setPushToken(token, App.instance)
            retryCount = 0
            
            val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
            // The listener runs on success or failure and passes the task itself, so reading the
            // result is left to sendNewTokenToServer.
            firebaseAnalytics.appInstanceId.addOnCompleteListener {
                sendNewTokenToServer(token, it)
            }
        }
        
        /**
         * A connecting network counts as connected; a missing manager or any exception gives
         * false, which sends requestSendFcmMessage down the monitor path.
         */
        private fun isNetworkConnected(context: Context): Boolean {
            return try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting == true
            } catch (e: Exception) {
                false
            }
        }
        
        /**
         * At most one monitor is kept, through FcmNetworkStateMonitor.instance; the field is set
         * before registering so that an onAvailable firing at once can find and unregister it.
         */
        private fun registerNetworkStateMonitor() {
            if (FcmNetworkStateMonitor.instance != null) {
                return
            }
            
            val networkRequest = NetworkRequest.Builder().addCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ).build()
            
            FcmNetworkStateMonitor().also {
                FcmNetworkStateMonitor.instance = it
                FcmNetworkStateMonitor.connectivityManager.value.registerNetworkCallback(networkRequest, it)
            }
        }
    }
    
    override fun onMessageReceived(message: RemoteMessage) {
        // Adjust uninstall-detection pushes are logged and dropped, with no notification and no
        // wake.
        if (Util.isAdjustUninstallDetectionPayload(message.data)) {
            EventTracker.logEvent(null, "messaging_from_adjust")
            return
        }
        // A missing style key falls back to newNotification, which takes the plain notification
        // branch below.
        val style = if (message.data.containsKey("key_fcm_show_notification_style")) {
            message.data["key_fcm_show_notification_style"].toString()
        } else {
            "newNotification"
        }
        val launchParams = LinkedHashMap<String, Any>()
        launchParams["start_n"] = style
        launchParams["priority"] = message.priority
        launchParams["originalPriority"] = message.originalPriority
        // Uses the same formula as the subscription in sendNewTokenToServer, so the logged topic
        // matches the bucket joined as long as the time zone has not changed.
        val topicPrefix =
            "pm_" + TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().rawOffset.toLong())
        launchParams["topic_name"] = topicPrefix + "_" + Decoder.hash(App.instance) % 10
        EventTracker.logEventWithParams("event_fcm_notification_launch", launchParams, null)
        
        // Only pushes sent with high priority trigger wakeHandler.handle(3), which runs on an IO
        // coroutine.
        if (message.originalPriority == RemoteMessage.PRIORITY_HIGH) {
            GlobalScope.launch(Dispatchers.IO) {
                App.instance.wakeHandler.handle(3)
            }
        }
        
        // Without a title key nothing further happens, even for the refresh and restart styles;
        // the launch event above has already been logged.
        if (message.data.containsKey("title")) {
            if (TextUtils.equals(style, "refreshFgsNotification")) {
                NotificationManagerCompat.from(this)
                    .notify(10873, ResidentNotification.createNotification(this))
            } else if (TextUtils.equals(style, "restartFgs")) {
                Handler(Looper.getMainLooper()).postDelayed(RestartAction(2), 1000L)
            } else {
                val content = message.data["title"].toString()
                val priority = message.priority
                val originalPriority = message.originalPriority
                val showParams = LinkedHashMap<String, Any>()
                showParams["content"] = content
                showParams["priority"] = priority
                showParams["originalPriority"] = originalPriority
                EventTracker.logEventWithParams("event_fcm_notification_show", showParams, null)
                
                val notificationManager = NotificationManagerCompat.from(this)
                // If POST_NOTIFICATIONS is not granted nothing is shown, although the show event
                // above has already been logged.
                if (ContextCompat.checkSelfPermission(
                        this,
                        "android.permission.POST_NOTIFICATIONS"
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val builder = NotificationCompat.Builder(
                        this,
                        "com.monitor.kalmar.heartrate.notification_fcm"
                    )
                    // notification icon resource
                    builder.setSmallIcon(R.drawable.ic_push_notification)
                    builder.setAutoCancel(true)
                    builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_push_notification))
                    builder.setContentTitle(content)
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.putExtra("key_fcm_content", content)
                    // Android 12 and later require an explicit mutability flag, and
                    // FLAG_UPDATE_CURRENT with the fixed request code 10886 makes a newer push
                    // replace the content extra of the pending intent.
                    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                    builder.setContentIntent(PendingIntent.getActivity(this, 10886, intent, flags))
                    // Channels exist only from Android 8 on; creating a channel that already
                    // exists with the same id does not reset it, so this runs on every push just
                    // before notify.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // channel name string resource
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "com.monitor.kalmar.heartrate.notification_fcm",
                                resources.getString(R.string.fcm_channel_name),
                                NotificationManager.IMPORTANCE_HIGH
                            )
                        )
                    }
                    builder.priority = NotificationCompat.PRIORITY_HIGH
                    // The fixed id 1088 makes each new push replace the previous one instead of
                    // stacking.
                    notificationManager.notify(1088, builder.build())
                }
            }
        }
    }
    
    override fun onNewToken(token: String) {
        handleNewToken(token)
    }
}
