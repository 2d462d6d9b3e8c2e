/*
 * Stores a MotionLayoutScope, two integers and a composable lambda; its invoke operator composes
 * the lambda and reads nothing else.
 */
@file:OptIn(androidx.constraintlayout.compose.ExperimentalMotionApi::class)

package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.MotionLayoutScope

class MotionScopeContentSecond(
    private val scope: MotionLayoutScope,
    private val changed: Int,
    private val content: @Composable () -> Unit,
    private val changedInlined: Int
) {

    @Composable
    operator fun invoke() {
        content()
    }
}
