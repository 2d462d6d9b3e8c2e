/*
 * Function object with an empty body; calling it does nothing.
 */
package com.monitor.kalmar.heartrate.function.sugar

object BloodSugarDataDialogNoOp : () -> Unit {

    override fun invoke() {
    }
}
