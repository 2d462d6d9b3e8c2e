/*
 * Records a chosen page as the selected article index, then scrolls the pager there in a new
 * coroutine.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.foundation.pager.PagerState
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectedPageHandler(
    private val viewModel: MainViewModel,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : Function1<Int, Unit> {

    /**
     * Stores the selected page index and scrolls the pager to it.
     */
    override fun invoke(page: Int) {
        viewModel.selectedArticleIndex.intValue = page
        // scrollToPage suspends, so it runs in the scope, and the index is stored before the
        // scroll finishes.
        coroutineScope.launch {
            pagerState.scrollToPage(page)
        }
    }
}
