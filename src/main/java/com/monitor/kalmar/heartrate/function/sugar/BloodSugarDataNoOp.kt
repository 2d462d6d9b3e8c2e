/*
 * Function object with an empty body; calling it does nothing.
 */
package com.monitor.kalmar.heartrate.function.sugar

object BloodSugarDataNoOp : () -> Unit {

    override fun invoke() {
    }
}
