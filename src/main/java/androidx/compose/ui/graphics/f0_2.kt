package androidx.compose.ui.graphics

/** The resident notification's channel id, as the shrinker left it here. */
object f0_2 {
    @JvmStatic
    fun h(): String = "com.monitor.kalmar.heartrate.notification_n"
}
