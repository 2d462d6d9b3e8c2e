/*
 * Stores each received Int into yearState's value.
 */
package com.monitor.kalmar.heartrate.widget

import java.util.Objects

private object YearSelectedCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
        yearState.value = value
        Objects.toString(yearState)
    }
}
