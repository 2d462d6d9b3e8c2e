package androidx.compose.material3

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Channel vibration helper the shrinker moved here: the resident channel does not vibrate. */
object i_2 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun d(channel: NotificationChannel) = channel.enableVibration(false)
}
