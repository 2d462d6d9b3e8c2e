package common

import android.content.Context

/** Process-wide holder of the application context, set first thing in App.onProcessInit. */
object Util {
    @JvmField
    var sApplication: Context? = null
}
