/*
 * Hands a click event's name, parameters and context straight to EventTracker.logEvent.
 */
package analytics

import android.content.Context

fun trackClickEvent(name: String, params: Map<String, Any?>?, context: Context?) =
    EventTracker.logEvent(name, params, context)
