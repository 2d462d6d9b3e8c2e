/*
 * Fills the lazy grid with one cell per string in the observable list, with no keys or spans, and
 * draws each cell through SugarEditItemComposable. The activity is passed on so that cell clicks
 * can reach it.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SugarEditGridContent(
    private val dataList: SnapshotStateList<String>,
    private val activity: SugarEditActivity
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // The count comes from the snapshot list, so cells are created for indices 0 until
        // dataList.size only.
        gridScope.items(
            count = dataList.size,
            key = null,
            span = null,
            contentType = SugarEditItemTypeLambda(dataList),
            itemContent = { index -> SugarEditItemComposable(dataList, activity).invoke(this, index) }
        )
    }
}
