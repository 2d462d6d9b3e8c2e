/*
 * Function object that does nothing when invoked and returns Unit.
 */
package com.monitor.kalmar.heartrate.utils.compose

private object TitleBarNoOp : () -> Unit {
    override fun invoke() = Unit
}
