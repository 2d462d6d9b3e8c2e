/*
 * Empty callback for places where a () -> Unit action is required but nothing should happen.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

private object NewHeartRateContentNoOp1: () -> Unit {
    override fun invoke() {
    }
}
