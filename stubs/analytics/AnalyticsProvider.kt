// Stand-in for the maker's tracker SDK front (analytics service), which can't be had here:
// configurations wait in pendingConfigurations until TrackerInitTask starts it; events go to the
// app's own recorder, analytics.EventTracker, which also keeps the event black list.
package analytics

import android.content.Context
import com.zenralix.tracker.TrackerConfiguration
import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsProvider private constructor() {
    val pendingConfigurations = ArrayList<TrackerConfiguration>()
    val initStarted = AtomicBoolean(false)

    /** The configuration in force once the tracker has started; null before. */
    @Volatile
    var delegate: TrackerConfiguration? = null

    fun applyConfiguration(options: TrackerConfiguration) {
        delegate = options
    }

    /** Starts the tracker with the queued configurations (the last one wins). */
    fun start() = synchronized(pendingConfigurations) {
        pendingConfigurations.forEach { applyConfiguration(it) }
        pendingConfigurations.clear()
    }

    fun setEventBlackList(list: Set<String>) {
        EventTracker.blackList = HashSet(list)
    }

    fun trackEvent(name: String, params: Map<String, Any?>?) = EventTracker.logEvent(name, params, null)
    fun logEvent(name: String, params: Map<String, Any?>?) = EventTracker.logEvent(name, params, null)
    fun logEvent(name: String, key: String, value: Any?) = EventTracker.logEvent(null, name, key, value)

    companion object {
        private val instance = AnalyticsProvider()

        @JvmStatic
        fun get(context: Context) = instance
    }
}
