package androidx.browser.trusted

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.f0_2

/** The resident notification's channel, as the shrinker left its builder here (API 26+). */
object d {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun c(name: String): NotificationChannel =
        NotificationChannel(f0_2.h(), name, NotificationManager.IMPORTANCE_LOW)
}
