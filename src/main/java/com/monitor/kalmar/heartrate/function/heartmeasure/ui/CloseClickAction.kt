/*
 * Function object that passes each invocation straight to the stored close callback.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

private class CloseClickAction(private val onCloseCLick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCloseCLick()
    }
}
