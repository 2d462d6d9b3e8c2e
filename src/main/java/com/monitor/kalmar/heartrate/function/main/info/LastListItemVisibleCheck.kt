package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.foundation.lazy.LazyListState

/** LastItemVisibleCheck for a LazyListState (the grid one keeps the plain name). */
internal class LastListItemVisibleCheck(
    private val state: LazyListState
) : Function0<Boolean> {

    /**
     * True when the last item is visible.
     */
    override fun invoke(): Boolean {
        val info = state.layoutInfo.visibleItemsInfo.lastOrNull()
        // An empty list has no visible item, so this gives false rather than comparing with -1.
        return info != null && info.index == state.layoutInfo.totalItemsCount - 1
    }
}
