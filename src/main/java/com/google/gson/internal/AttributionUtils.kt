package com.google.gson.internal

/**
 * The app's shared click debounce stamp under the name a shrinker gave it (moved into gson's
 * package): the elapsed-realtime of the last accepted press, read and written by the screens
 * that ignore quick repeats.
 */
object AttributionUtils {
    @JvmField
    var lastClickTime: Long = 0L
}
