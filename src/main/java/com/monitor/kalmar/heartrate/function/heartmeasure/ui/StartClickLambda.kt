/*
 * Wraps a start callback as a function object and forwards each call unchanged.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

private class StartClickLambda(private val onStartClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onStartClick()
    }
}
