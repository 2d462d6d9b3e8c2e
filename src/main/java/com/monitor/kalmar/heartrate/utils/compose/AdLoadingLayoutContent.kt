/*
 * Wraps a modifier, text colour and string resource id, and its Content passes them on to
 * AdLoadingLayout as titleResId, textColor and modifier.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class AdLoadingLayoutContent(
    private val modifier: Modifier,
    private val textColor: Color,
    @param:StringRes private val textRes: Int,
) {
    @Composable
    fun Content() {
        AdLoadingLayout(titleResId = textRes, textColor = textColor, modifier = modifier)
    }
}
