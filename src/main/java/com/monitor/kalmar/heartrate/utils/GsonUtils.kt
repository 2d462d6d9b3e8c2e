package com.monitor.kalmar.heartrate.utils

import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy

fun toJson2(obj: Any?): String {
    // Null yields an empty string rather than the JSON text "null".
    if (obj == null) return ""
    val customGson = GsonBuilder()
        .setLongSerializationPolicy(LongSerializationPolicy.DEFAULT)
        .create()
    val json = customGson.toJson(obj)
    return json
}
