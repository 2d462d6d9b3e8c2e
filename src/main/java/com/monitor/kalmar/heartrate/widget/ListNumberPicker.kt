/*
 * A wheel-style picker built on a snapping LazyColumn, where the centered row is the selection.
 * Padding rows above and below the data let the first and last items reach the middle slot. The
 * index of the first visible list row is reported through onSelect while data rows compose.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun<T> ListNumberPicker(
    data: List<T>,
    selectIndex:Int,
    visibleCount:Int,// 3,5,7
    modifier: Modifier = Modifier,
    onSelect: (index: Int, item: T) -> Unit,
    content: @Composable (item: T) -> Unit
){
    BoxWithConstraints(
        modifier,
        propagateMinConstraints = true
    ) {
        // Each row gets an equal slice of the box height, so exactly visibleCount rows fit; 300dp
        // with visibleCount 5 gives 60dp rows.
        val skyScoverHeight = maxHeight/visibleCount
        val dataCount = data.size
        // With visibleCount/2 padding rows in front, the first visible list index equals the data
        // index in the middle slot, so starting at selectIndex centers data[selectIndex].
        val state = rememberLazyListState(initialFirstVisibleItemIndex = selectIndex)
        // derivedStateOf makes readers recompose only when the index changes, not on every
        // scrolled pixel.
        val firstVisibleItemIndex by remember {  derivedStateOf { state.firstVisibleItemIndex } }

        LazyColumn(state = state,flingBehavior = rememberSnapFlingBehavior(
            lazyListState = state)
        ) {
            // 这个count的作用是前面先把不使用可见数量一半的项目补上去
            repeat(visibleCount/2){
                item {
                    Surface(
                        modifier = Modifier.height(skyScoverHeight),
                        content = {}
                    )
                }
            }
            items(dataCount){
                // Every composed data row runs this, each reporting the same centered index,
                // clamped to the last item.
                if(firstVisibleItemIndex >= dataCount)
                    onSelect(dataCount - 1, data[dataCount - 1])
                else
                    onSelect(firstVisibleItemIndex, data[firstVisibleItemIndex])

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(skyScoverHeight),
                    contentAlignment = Alignment.Center, content = {
                        content(data[it])
                    })
            }

            // Trailing padding lets the last item reach center; with 5 visible and n items, the
            // largest first visible index is n-1.
            repeat(visibleCount/2){
                item {
                    Surface(
                        modifier = Modifier.height(skyScoverHeight),
                        content = {}
                    )
                }
            }

        }

    }
}
