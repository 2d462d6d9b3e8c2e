/*
 * Suspends while the pager animates to the page after its current one.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(
        pagerState.currentPage + 1,
    )
}
