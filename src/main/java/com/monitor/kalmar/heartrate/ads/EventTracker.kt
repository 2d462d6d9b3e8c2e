/*
 * Sends ad events to n6.a_2.c. Each parameter value is converted with JSONObject.wrap, and its
 * string form is used when wrap returns null.
 */
package com.monitor.kalmar.heartrate.ads

import com.monitor.kalmar.heartrate.utils.LocaleHelper
import org.json.JSONObject
import s5.d

class EventTracker : d {
    override fun a(name: String?, params: LinkedHashMap<String, Any>?) {
        val extra = HashMap<String, Any?>().also {
            params?.forEach { (key, value) ->
                it[key] = JSONObject.wrap(value) ?: value.toString()
            }
        }
        LocaleHelper.isLocaleMatch()
        extra.toString()
        name?.let { n6.a_2.c(it, extra, null) }
    }
}
