package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * The app's one event logger. The analytics services can't be had here, so it stands in for
 * them: each event (name and parameters) is written to the log and kept, in order, in [events].
 * Events named in the black list (set by the tracker from the remote policy) are dropped.
 * The callers use several names and shapes for the same call; they all end in [logEvent].
 */
object EventTracker {

    class Event(val name: String, val params: Map<String, Any?>) {
        override fun toString() = "$name $params"
    }

    private const val TAG = "EventTracker"
    private val recorded = ArrayList<Event>()

    @Volatile
    var blackList: Set<String> = emptySet()

    /** The events logged so far, oldest first. */
    val events: List<Event>
        get() = synchronized(recorded) { recorded.toList() }

    @JvmStatic
    fun logEvent(name: String, params: Map<String, Any?>?, context: Context?) {
        if (name in blackList) return
        val event = Event(name, LinkedHashMap(params ?: emptyMap<String, Any?>()))
        synchronized(recorded) { recorded.add(event) }
        Log.i(TAG, event.toString())
    }

    @JvmStatic
    fun logEvent(name: String, params: Bundle?, context: Context?) =
        logEvent(name, params?.keySet()?.associateWith { @Suppress("DEPRECATION") params.get(it) }, context)

    /** An event with at most one parameter. */
    @JvmStatic
    fun logEvent(context: Context?, key: String, paramsKey: String? = null, paramsVal: Any? = null) =
        logEvent(key, if (paramsKey == null) null else mapOf(paramsKey to paramsVal), context)

    fun track(name: String, params: Map<String, Any?>?, context: Context?) = logEvent(name, params, context)
    fun track(context: Context?, key: String, paramsKey: String? = null, paramsVal: Any? = null) =
        logEvent(context, key, paramsKey, paramsVal)

    fun trackEvent(name: String, params: Map<String, Any?>?, context: Context?) = logEvent(name, params, context)
    fun trackEvent(context: Context?, key: String, paramsKey: String? = null, paramsVal: Any? = null) =
        logEvent(context, key, paramsKey, paramsVal)

    fun trackWithParams(name: String, params: Map<String, Any?>?, context: Context?) = logEvent(name, params, context)
    fun logEventWithParams(name: String, params: Map<String, Any?>?, context: Context?) = logEvent(name, params, context)
    fun logEventWithParam(context: Context?, key: String, paramsKey: String, paramsVal: Any?) =
        logEvent(context, key, paramsKey, paramsVal)

    fun logParamEvent(context: Context?, key: String, paramsKey: String, paramsVal: Any?) =
        logEvent(context, key, paramsKey, paramsVal)

    fun sendEvent(context: Context?, key: String, paramsKey: String, paramsVal: Any?) =
        logEvent(context, key, paramsKey, paramsVal)

    fun event(context: Context?, key: String) = logEvent(context, key)
    fun onLogEvent(context: Context? = null, name: String) = logEvent(context, name)
}
