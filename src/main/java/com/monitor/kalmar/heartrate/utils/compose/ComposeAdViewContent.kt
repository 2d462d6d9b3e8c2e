/*
 * Holds a page name and a default 4 by 5 design size.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.runtime.Composable

private class ComposeAdViewContent(
    private val pageName: String,
    private val designWidth: Int = 4,
    private val designHeight: Int = 5,
) {
    @Composable
    fun Content() {
        // Draws nothing.
    }
}
