/*
 * Two shared top-level composable lambdas that draw nothing, for passing as empty content.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

/**
 * Its parameter type matches a Material3 TabRow indicator, and it ignores the tab positions.
 */
val tabPositionLambda: @Composable (List<TabPosition>) -> Unit = {
    // no op
}

val plainLambda: @Composable () -> Unit = {
    // no op
}
