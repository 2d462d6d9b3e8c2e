package util

import analytics.EventTracker

object Analytics {
    /** Collects the parameters of one event (value first, then key) and logs it on [send]. */
    class EventBuilder(private val name: String) {
        private val params = LinkedHashMap<String, Any?>()

        fun put(value: Any?, key: String): EventBuilder = apply { params[key] = value }

        fun send() = EventTracker.logEvent(name, params, null)
    }
}
