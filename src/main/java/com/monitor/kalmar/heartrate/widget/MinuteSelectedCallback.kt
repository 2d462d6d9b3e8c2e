/*
 * Copies each received Int into minuteState's value.
 */
package com.monitor.kalmar.heartrate.widget

private object MinuteSelectedCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
        minuteState.value = value
    }
}
