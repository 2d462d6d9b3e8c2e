package androidx.browser.trusted

import com.monitor.kalmar.heartrate.App
import prefs.PrefsManager
import storage.KeyValueStore

/** The app's settings store by name (prefs.PrefsManager), as the shrinker left it here. */
object j_2 {
    @JvmStatic
    fun c(name: String): KeyValueStore = PrefsManager.get(App.instance).getStore(name)
}
