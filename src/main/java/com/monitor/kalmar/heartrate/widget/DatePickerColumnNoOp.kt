/*
 * An (Int) -> Unit callback that ignores the value it receives.
 */
package com.monitor.kalmar.heartrate.widget

internal object DatePickerColumnNoOp : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
