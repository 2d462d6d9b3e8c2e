package com.monitor.kalmar.heartrate.function.main.info

import com.monitor.kalmar.heartrate.function.main.MainViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Updates the selected article index when the pager page changes. */
class ArticleListPageCollector(
    private val viewModel: MainViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The page number is stored unchanged, so pager page n selects article index n.
        viewModel.selectedArticleIndex.intValue = value
    }
}
