/*
 * Serialises any object to JSON with a new Gson built on each call, and returns an empty string
 * for null. GsonUtils exposes the same function under two names.
 */
package com.monitor.kalmar.heartrate.utils

import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy

fun toJson2(obj: Any?): String {
    if (obj == null) return ""
    val customGson = GsonBuilder()
        .setLongSerializationPolicy(LongSerializationPolicy.DEFAULT)
        .create()
    return customGson.toJson(obj)
}

/** The recall test screens' name for the JSON helper above. */
object GsonUtils {
    fun toJson(obj: Any?): String = com.monitor.kalmar.heartrate.utils.toJson2(obj)

    fun toJson2(obj: Any?): String = com.monitor.kalmar.heartrate.utils.toJson2(obj)
}
