/*
 * Composable entry point that only renders the given activity's OnMainLayout content.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.Composable

@Composable
fun TargetSugarContent(activity: TargetSugarActivity) {
    activity.OnMainLayout()
}
