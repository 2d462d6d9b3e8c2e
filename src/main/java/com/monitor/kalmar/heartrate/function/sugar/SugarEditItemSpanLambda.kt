/*
 * Turns a span function of scope, index and item into the scope-and-index form a lazy grid
 * expects. It fetches the item by index, so an index outside the list throws.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SugarEditItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(thisScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(thisScope, index, items[index])
    }
}
