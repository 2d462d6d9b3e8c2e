/*
 * Wraps a PagerState as a () -> Int function that returns the pager's current page on each call.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@ExperimentalFoundationApi
internal class CurrentPageProvider(
    private val pagerState: PagerState
) : () -> Int {

    override fun invoke(): Int = pagerState.currentPage
}
