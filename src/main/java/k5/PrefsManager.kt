package k5

import android.content.Context

/** prefs.PrefsManager as the shrinker left it in k5: a(ctx) is the renamed view [a_2]. */
object PrefsManager {
    @JvmStatic
    fun a(context: Context) = a_2.a(context)

    @JvmStatic
    fun get(context: Context) = prefs.PrefsManager.get(context)

    @JvmStatic
    fun getInstance(context: Context) = prefs.PrefsManager.get(context)
}
