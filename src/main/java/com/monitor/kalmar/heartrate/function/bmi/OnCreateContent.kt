/*
 * A composable entry point that only renders the activity's OnMainLayout.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.Composable

class OnCreateContent(
    private val activity: BMIActivity,
) {
    @Composable
    operator fun invoke() {
        activity.OnMainLayout()
    }
}
