package com.monitor.kalmar.heartrate.widget

/**
 * Lambda that stores a picked day in the shared dayState holder.
 */
val DayStateSetter = { day: Int ->
    dayState.value = day
}
