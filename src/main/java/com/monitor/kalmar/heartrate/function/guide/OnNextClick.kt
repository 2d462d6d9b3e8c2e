/*
 * Handles a tap on the guide's next button. It logs the tap with the page index read at that
 * moment, then launches the pager scroll in animationScope so the caller does not wait for it.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun onNextClick(
    activity: GuideActivity,
    currentPageIndex: MutableIntState,
    animationScope: CoroutineScope,
    pagerState: PagerState,
) {
    val pageNumber = currentPageIndex.value
    activity.logDescriptionClick("next", pageNumber)
    animationScope.launch {
        scrollToNextPage(pagerState)
    }
}
