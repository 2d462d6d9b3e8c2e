/*
 * Takes each page index emitted by a flow and stores it in the shared Compose int state. It then
 * logs a page-show event with that index on the IO dispatcher.
 */
package com.monitor.kalmar.heartrate.function.guide

import analytics.EventTracker
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageIndexCollector(private val currentPageIndex: MutableIntState) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The index is written before switching to IO, and the event reads it back from the state.
        currentPageIndex.intValue = value
        // 展示页面，执行上报功能
        withContext(Dispatchers.IO) {
            EventTracker.logEvent(
                null,
                "event_product_description_page_show",
                "description_flow",
                "${currentPageIndex.intValue}"
            )
        }
    }
}
