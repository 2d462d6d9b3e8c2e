/*
 * Adapts a span function of scope, index and item to take only scope and index, fetching the item
 * from items[index]; indexes outside the list throw.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class IndexedItemSpan(private val span : Function3<LazyGridItemSpanScope, Int, Any?, GridItemSpan>, private val items : List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan{
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(scope, index, items[index])
    }
}
