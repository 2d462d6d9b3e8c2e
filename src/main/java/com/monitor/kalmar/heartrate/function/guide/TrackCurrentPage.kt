/*
 * Collects a snapshotFlow built from currentPageSnapshot(pagerState) into PageIndexCollector for
 * currentPageIndex. The flow emits when the state it reads changes, and collecting it suspends
 * until the calling coroutine is cancelled.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

suspend fun trackCurrentPage(pagerState: PagerState, currentPageIndex: MutableIntState, activity: GuideActivity) {
    snapshotFlow(currentPageSnapshot(pagerState)).collect(PageIndexCollector(currentPageIndex))
}
