/*
 * Copies each received Int into monthState's value, replacing the previous one.
 */
package com.monitor.kalmar.heartrate.widget

private object MonthSelectedCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
        monthState.value = value
    }
}
