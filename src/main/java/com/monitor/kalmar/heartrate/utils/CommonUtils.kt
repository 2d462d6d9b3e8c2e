/*
 * Shared helpers for converting dp to pixels using the App singleton's screen density, and for
 * turning org.json trees into plain Kotlin lists and maps. The two JSON functions call each other
 * for every nested array or object, so one call converts a whole document.
 */
package com.monitor.kalmar.heartrate.utils

import com.monitor.kalmar.heartrate.App
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

fun dpToPx(dp: Float): Int {
    // 屏幕密度
    val density = App.instance.resources.displayMetrics.density
    // Rounds to the nearest pixel rather than truncating, so 12dp at density 2.75 gives 33.
    return (dp * density).roundToInt()
}

/** dpToPx as a property: 12f.dpToPx */
val Float.dpToPx: Int get() = dpToPx(this)

// 将 JSONArray 转换为 List<Any>
fun JSONArray.jsonArrayToList(): ArrayList<Any> {
    val list = arrayListOf<Any>()
    for (i in 0 until length()) {
        // Values that are neither an array nor an object, such as strings, numbers, booleans and
        // JSONObject.NULL, are stored unchanged.
        val value = get(i)
        list.add(
            when (value) {
                is JSONArray -> value.jsonArrayToList()
                is JSONObject -> value.jsonObjectToMap()
                else -> value
            }
        )
    }
    return list
}

// 将 JSONObject 转换为 Map<String, Any>
fun JSONObject.jsonObjectToMap(): LinkedHashMap<String, Any> {
    val map = linkedMapOf<String, Any>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = get(key)
        // Entries go into a LinkedHashMap, so the map keeps the order in which keys() returned
        // them.
        map[key] = when (value) {
            is JSONObject -> value.jsonObjectToMap()
            is JSONArray -> value.jsonArrayToList()
            else -> value
        }
    }
    return map
}
