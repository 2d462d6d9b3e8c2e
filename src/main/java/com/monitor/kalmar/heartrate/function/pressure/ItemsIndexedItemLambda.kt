/*
 * Grid item content for an indexed list that renders the activity's Item composable at full width
 * with the element at the given index.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ItemsIndexedItemLambda(private val items: List<Any?>, private val activity: PressureEditActivity) :
    @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Each element must be an EditMessage, or the cast throws ClassCastException.
        activity.Item(Modifier.fillMaxWidth(), index, items[index] as EditMessage)
    }
}
