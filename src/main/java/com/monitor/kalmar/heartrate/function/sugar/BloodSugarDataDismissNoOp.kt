/*
 * Function object with an empty body; calling it does nothing.
 */
package com.monitor.kalmar.heartrate.function.sugar

object BloodSugarDataDismissNoOp : () -> Unit {

    override fun invoke() {
    }
}
