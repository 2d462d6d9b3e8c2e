/*
 * Shared do-nothing callback for slots that need a () -> Unit.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

internal object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
