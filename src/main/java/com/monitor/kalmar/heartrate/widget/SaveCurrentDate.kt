/*
 * Click action that joins the shared year, month, day, hour and minute states into one timestamp
 * and passes it to save.
 */
package com.monitor.kalmar.heartrate.widget

import java.text.SimpleDateFormat

class SaveCurrentDate(private val save: (Long) -> Unit) : () -> Unit {
    override fun invoke() {
        val dateString =
            "${yearState.value}-${monthState.value}-${dayState.value} ${hourState.value}:${minuteState.value}"
        // Parsed in the default time zone; unpadded fields still parse because the separators
        // delimit them. The result is epoch milliseconds.
        val currentTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString)?.time!!
        save(currentTime)
    }
}
