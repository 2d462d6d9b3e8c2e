package storage

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.util.Base64
import org.json.JSONArray
import prefs.PrefsManager

/**
 * One named store of the app's key-value settings, kept in the SharedPreferences file of the
 * same name. Besides the plain values it holds string arrays and int arrays (as JSON arrays),
 * bytes (as Base64) and intervals (a length in ms under the key, the last time under key + "#time").
 * Listeners are held here, strongly, and are told of changes to their key only.
 * Stores come from [PrefsManager], one instance per name.
 */
class KeyValueStore(private val sp: SharedPreferences) : SharedPreferences by sp {

    /** key null means every key. */
    private val listeners = ArrayList<Pair<String?, OnSharedPreferenceChangeListener>>()

    private val dispatcher = OnSharedPreferenceChangeListener { _, key ->
        val targets = synchronized(listeners) { listeners.filter { it.first == null || it.first == key } }
        targets.forEach { it.second.onSharedPreferenceChanged(this, key) }
    }

    init {
        sp.registerOnSharedPreferenceChangeListener(dispatcher)
    }

    fun getStringArray(key: String, defValue: Array<String>): Array<String> {
        val json = sp.getString(key, null) ?: return defValue
        val array = JSONArray(json)
        return Array(array.length()) { array.getString(it) }
    }

    fun getIntArray(key: String, defValue: IntArray): IntArray {
        val json = sp.getString(key, null) ?: return defValue
        val array = JSONArray(json)
        return IntArray(array.length()) { array.getInt(it) }
    }

    fun getBytes(key: String): ByteArray? = sp.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    /** Null when no interval length is stored under [key]. */
    fun getInterval(key: String): Interval? =
        if (sp.contains(key)) Interval(sp.getLong(key, 0L), sp.getLong(key + TIME_SUFFIX, 0L)) else null

    fun addKeyListener(key: String, listener: OnSharedPreferenceChangeListener) {
        synchronized(listeners) { listeners.add(key to listener) }
    }

    fun addListener(key: String, listener: OnSharedPreferenceChangeListener) = addKeyListener(key, listener)

    fun addChangeListener(key: String, listener: OnSharedPreferenceChangeListener) = addKeyListener(key, listener)

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener) {
        synchronized(listeners) { listeners.add(null to listener) }
    }

    /** Removes the listener whichever key it was added for. */
    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener) {
        synchronized(listeners) { listeners.removeAll { it.second == listener } }
    }

    override fun edit(): Editor = Editor()

    fun KeyValueEditor(): Editor = Editor()

    fun StoreEditor(): Editor = Editor()

    /** Due once [length] ms have passed since the last recorded time (never recorded: due). */
    class Interval(private val length: Long, private val lastTime: Long) {
        fun isDue(): Boolean = System.currentTimeMillis() - lastTime >= length
    }

    inner class Editor private constructor(private val editor: SharedPreferences.Editor) :
        SharedPreferences.Editor by editor {

        constructor() : this(sp.edit())

        /** Value first, as the callers write it. */
        fun putLong(value: Long, key: String): Editor = apply { editor.putLong(key, value) }

        fun putInt(value: Int, key: String): Editor = apply { editor.putInt(key, value) }

        fun writeBoolean(key: String, value: Boolean): Editor = apply { editor.putBoolean(key, value) }

        /** Writes by the value's type; null removes the key. */
        fun put(key: String, value: Any?): Editor = apply {
            @Suppress("UNCHECKED_CAST")
            when (value) {
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value as Set<String>)
                else -> editor.putString(key, value.toString())
            }
        }

        fun putStringArray(key: String, value: Array<String>): Editor =
            apply { editor.putString(key, JSONArray(value.toList()).toString()) }

        fun putIntArray(key: String, value: IntArray): Editor =
            apply { editor.putString(key, JSONArray(value.toList()).toString()) }

        fun putBytes(key: String, value: ByteArray): Editor =
            apply { editor.putString(key, Base64.encodeToString(value, Base64.NO_WRAP)) }

        fun putInterval(key: String, lengthMillis: Long): Editor = apply { editor.putLong(key, lengthMillis) }

        /** Starts the interval under [key] again from now. */
        fun putCurrentTime(key: String): Editor =
            apply { editor.putLong(key + TIME_SUFFIX, System.currentTimeMillis()) }

        fun save(): Boolean = editor.commit()
    }

    companion object {
        private const val TIME_SUFFIX = "#time"

        @JvmStatic
        fun get(context: Context): PrefsManager = PrefsManager.get(context)
    }
}
