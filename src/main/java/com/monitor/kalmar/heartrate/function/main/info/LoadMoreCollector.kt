/*
 * Advances the view model's page number and a local page counter on each true value collected,
 * when more news may be loaded.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.runtime.MutableIntState
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollector(
    private val viewModel: MainViewModel,
    private val pageState: MutableIntState
) : FlowCollector<Boolean> {

    /**
     * Collected visibility flag that triggers pagination when needed.
     */
    override suspend fun emit(value: Boolean) {
        viewModel.hasMoreNews.value
        // Nothing happens while loading, without more news, or with an empty list.
        if (value && viewModel.hasMoreNews.value &&
            viewModel.isNewsLoading.value.not() &&
            viewModel.listItems.value.isNotEmpty()
        ) {
            viewModel.pageNumber.intValue += 1
            pageState.intValue += 1
        }
    }
}
