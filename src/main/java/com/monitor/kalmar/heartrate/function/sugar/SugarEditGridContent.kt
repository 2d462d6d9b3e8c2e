package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SugarEditGridContent(
    private val dataList: SnapshotStateList<String>,
    private val activity: SugarEditActivity
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // Count is read from dataList on each call, so the grid follows list changes. With no key,
        // items are identified by position.
        gridScope.items(
            count = dataList.size,
            key = null,
            span = null,
            contentType = SugarEditItemTypeLambda(dataList),
            itemContent = composableLambdaInstance(
                1229287273, true, SugarEditItemComposable(dataList, activity)
            ) as @Composable LazyGridItemScope.(Int) -> Unit
        )
    }
}
