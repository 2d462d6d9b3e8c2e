/*
 * Counts exposures from a stream of booleans. Each true emission raises both scrollCount and
 * exposureCount by one, but only while lastItemVisible is set, no ad is shown and the article list
 * is non-empty.
 */
package com.monitor.kalmar.heartrate.function.main.info

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zenralix.theme.nano.HealthProto
import kotlinx.coroutines.flow.FlowCollector

/** Updates exposure counters when the list becomes visible. */
class ArticleItemVisibilityCollector(
    private val lastItemVisible: MutableState<Boolean>,
    private val adShown: MutableState<Boolean>,
    private val articles: SnapshotStateList<HealthProto.ArticleInfo>,
    private val scrollCount: MutableIntState,
    private val exposureCount: MutableIntState,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        lastItemVisible.toString()
        // A false emission, or any condition that fails, leaves both counters unchanged.
        if (value && lastItemVisible.value && !adShown.value && articles.isNotEmpty()) {
            scrollCount.intValue += 1
            exposureCount.intValue += 1
        }
    }
}
