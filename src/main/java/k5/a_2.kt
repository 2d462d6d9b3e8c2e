package k5

import android.content.Context
import android.content.SharedPreferences
import storage.KeyValueStore

/**
 * prefs.PrefsManager under the shrinker's names: a(ctx) the manager, b(name) a store, whose
 * a = addKeyListener, b = getStringArray, e = getInterval (its a = isDue) and b_2 = Editor
 * (its g = putCurrentTime, a = apply).
 */
class a_2 private constructor(private val manager: prefs.PrefsManager) {

    fun b(name: String) = Store(manager.getStore(name))

    class Store(private val store: KeyValueStore) : SharedPreferences by store {
        fun a(key: String, listener: SharedPreferences.OnSharedPreferenceChangeListener) =
            store.addKeyListener(key, listener)

        fun b(key: String, defValue: Array<String>) = store.getStringArray(key, defValue)
        fun e(key: String) = store.getInterval(key)?.let { Interval(it) }
        fun b_2() = Editor(store.Editor())
    }

    class Interval(private val interval: KeyValueStore.Interval) {
        fun a() = interval.isDue()
    }

    class Editor(private val editor: KeyValueStore.Editor) {
        fun g(key: String) = editor.putCurrentTime(key)
        fun a() = editor.apply()
    }

    companion object {
        @JvmStatic
        fun a(context: Context) = a_2(prefs.PrefsManager.get(context))
    }
}
