/*
 * Composable wrapper that holds a MotionLayoutScope and whose invoke just emits the given content;
 * the file opts in to the experimental motion API.
 */
@file:OptIn(androidx.constraintlayout.compose.ExperimentalMotionApi::class)

package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.MotionLayoutScope

internal class ContentWidgetMotionContent6(private val scope: MotionLayoutScope, private val contentInlined: @Composable () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentInlined()
    }
}
