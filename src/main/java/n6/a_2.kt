package n6

import android.content.Context
import analytics.EventTracker

/** analytics.EventTracker as the shrinker left it in n6: c = logEvent(name, params, context). */
object a_2 {
    @JvmStatic
    fun c(name: String, params: Map<String, Any?>?, context: Context?) = EventTracker.logEvent(name, params, context)
}
