/*
 * Reports whether its fixed index equals the current value of the shared selected-index state.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.runtime.MutableIntState

private class SelectedViewsIsSelected(private val index: Int, private val selectedIndex: MutableIntState) :
    () -> Boolean {
    override fun invoke() = selectedIndex.intValue == index

}
