package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Checks whether the last item in the grid is currently visible. */
private class LastItemVisibleCheck(
    private val state: LazyGridState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val info = state.layoutInfo.visibleItemsInfo.lastOrNull()
        // An empty grid has no visible items, so lastOrNull gives null and this returns false.
        // Only the final index, totalItemsCount - 1, counts as the end.
        return info != null && info.index == state.layoutInfo.totalItemsCount - 1
    }
}
