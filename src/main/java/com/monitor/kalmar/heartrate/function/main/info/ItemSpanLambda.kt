/*
 * Turns a span function that takes the item itself into the grid's index-based span callback,
 * looking up items[index] on each call.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Provides grid item spans by index. */
class ItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        // The index must lie within items, or the lookup throws.
        return span(scope, index, items[index])
    }
}
