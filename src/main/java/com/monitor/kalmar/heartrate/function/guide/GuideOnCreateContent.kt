/*
 * Composable entry point that draws the guide screen through the given activity's main layout.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.runtime.Composable

@Composable
fun GuideOnCreateContent(activity: GuideActivity) {
    activity.OnMainLayout()
}
