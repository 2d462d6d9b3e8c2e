package androidx.browser.trusted

import android.app.NotificationChannel
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi

/** Channel sound helper the shrinker moved here: no sound, with the given attributes. */
object b_2 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun d(channel: NotificationChannel, attributes: AudioAttributes) = channel.setSound(null, attributes)
}
