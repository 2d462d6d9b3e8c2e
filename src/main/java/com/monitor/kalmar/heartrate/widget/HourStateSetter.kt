/*
 * Lambda that stores a picked hour in the shared hourState holder.
 */
package com.monitor.kalmar.heartrate.widget

val HourStateSetter = { hour: Int ->
    hourState.value = hour
}
