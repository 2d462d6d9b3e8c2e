/*
 * Composable wrapper that first calls the measurer's library-internal createDesignElements and
 * then emits the wrapped content; the file suppressions allow that internal access.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class ContentWidgetContent10(private val measurer: Measurer, private val content: @Composable () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
