/*
 * Supplies the pager's current page, reading PagerState anew on each call.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.foundation.pager.PagerState

private class CurrentPageProvider(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke() = pagerState.currentPage
}
