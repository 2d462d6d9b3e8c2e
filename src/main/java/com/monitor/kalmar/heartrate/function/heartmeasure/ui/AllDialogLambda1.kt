/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

internal object AllDialogLambda1 : () -> Unit {
    override fun invoke() {
    }
}
