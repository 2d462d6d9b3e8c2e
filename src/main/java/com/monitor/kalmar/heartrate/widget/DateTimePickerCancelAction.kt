/*
 * Wraps a cancel lambda, so invoking this object just runs it.
 */
package com.monitor.kalmar.heartrate.widget

private class DateTimePickerCancelAction(
    private val cancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        cancel()
    }
}
