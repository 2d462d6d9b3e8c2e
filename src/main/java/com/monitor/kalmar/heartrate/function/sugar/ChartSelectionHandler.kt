/*
 * Chart selection callback that writes the chosen index into shared Compose state, so composables
 * reading it recompose.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableIntState

internal class ChartSelectionHandler(private val selectedIndex: MutableIntState) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedIndex.value = index
    }
}
