package androidx.browser.trusted

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Channel badge helper the shrinker moved here: the resident channel shows no badge. */
object c_2 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun c(channel: NotificationChannel) = channel.setShowBadge(false)
}
