package prefs

import android.content.Context
import storage.KeyValueStore

/**
 * The app's settings: named [KeyValueStore]s (splash, page_recall, commonConfig, ...), one per
 * SharedPreferences file, created on first use and kept. The default store is "page_default".
 * The callers reach the manager and its stores under several names; those are listed last.
 */
class PrefsManager private constructor(private val context: Context) {

    private val stores = HashMap<String, KeyValueStore>()

    fun getStore(name: String): KeyValueStore = synchronized(stores) {
        stores.getOrPut(name) { KeyValueStore(context.getSharedPreferences(name, Context.MODE_PRIVATE)) }
    }

    fun getDefaultStore(): KeyValueStore = getStore(DEFAULT_STORE)

    fun getPreferences(name: String) = getStore(name)
    fun getPrefs(name: String) = getStore(name)
    fun getSharedPrefs(name: String) = getStore(name)
    fun getSharedPreferences(name: String) = getStore(name)
    fun getSection(name: String) = getStore(name)
    fun store(name: String) = getStore(name)
    fun store() = getDefaultStore()
    fun getDefault() = getDefaultStore()
    fun prefs() = getDefaultStore()

    companion object {
        const val DEFAULT_STORE = "page_default"

        @Volatile
        private var instance: PrefsManager? = null

        /** One manager per Application (a new Application, as each test has, gets fresh stores). */
        @JvmStatic
        fun get(context: Context): PrefsManager {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: synchronized(this) {
                instance?.takeIf { it.context === app } ?: PrefsManager(app).also { instance = it }
            }
        }

        @JvmStatic
        fun getInstance(context: Context) = get(context)
        fun of(context: Context) = get(context)
        fun newInstance(context: Context) = get(context)
        fun getStore(context: Context) = get(context)
    }
}
