/*
 * Composable wrapper whose invocation asks the held Measurer to create design elements and then
 * emits the stored content right after, in that order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class MeasurerContentSecond(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
