/*
 * A single shared function object that does nothing when invoked.
 */
package com.monitor.kalmar.heartrate.function.main.info

private object SelectedViewsNoOp : () -> Unit {
    override fun invoke() {}
}
