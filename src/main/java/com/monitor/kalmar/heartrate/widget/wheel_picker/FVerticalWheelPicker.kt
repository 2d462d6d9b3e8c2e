package com.monitor.kalmar.heartrate.widget.wheel_picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Where a wheel stands. `selected` follows the row under the centre line while the wheel turns;
 * `currentIndexState` (read as `currentIndex`) is the row it settled on.
 */
class FWheelPickerState(initialIndex: Int) {
    internal val listState = LazyListState(initialIndex.coerceAtLeast(0))
    val currentIndexState = mutableIntStateOf(initialIndex.coerceAtLeast(0))
    val selected = mutableIntStateOf(initialIndex.coerceAtLeast(0))
    val currentIndex: Int get() = currentIndexState.intValue
}

/** The receiver of a wheel row's content. */
interface FWheelPickerContentScope

private object WheelRowScope : FWheelPickerContentScope

@Composable
fun rememberFWheelPickerState(initialIndex: Int = 0): FWheelPickerState =
    remember { FWheelPickerState(initialIndex) }

/**
 * A vertical wheel of `count` rows of `itemHeight`. Padding above and below lets the first and
 * last rows reach the centre line; a fling snaps a row onto it, and `focus` is drawn over the
 * centre row.
 */
@Composable
fun FVerticalWheelPicker(
    modifier: Modifier = Modifier,
    count: Int,
    state: FWheelPickerState = rememberFWheelPickerState(),
    itemHeight: Dp,
    focus: @Composable () -> Unit = {},
    content: @Composable FWheelPickerContentScope.(index: Int) -> Unit,
) {
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val listState = state.listState
        val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
        // The row whose centre is nearest the centre line: with the padding below, row i sits on
        // the line when it is the first visible row at offset 0.
        val nearest = {
            val next = if (listState.firstVisibleItemScrollOffset > itemHeightPx / 2) 1 else 0
            (listState.firstVisibleItemIndex + next).coerceIn(0, (count - 1).coerceAtLeast(0))
        }
        LaunchedEffect(listState, count) {
            snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
                .collect { state.selected.intValue = nearest() }
        }
        LaunchedEffect(listState, count) {
            snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
                if (!scrolling && count > 0) {
                    val index = nearest()
                    if (listState.firstVisibleItemIndex != index || listState.firstVisibleItemScrollOffset != 0) {
                        try {
                            listState.animateScrollToItem(index)
                        } catch (e: CancellationException) {
                            currentCoroutineContext().ensureActive()
                            return@collect
                        }
                    }
                    state.currentIndexState.intValue = index
                }
            }
        }
        val edge = ((maxHeight - itemHeight) / 2).coerceAtLeast(Dp(0f))
        LazyColumn(
            modifier = Modifier.fillMaxWidth().height(maxHeight),
            state = listState,
            contentPadding = PaddingValues(vertical = edge),
            flingBehavior = rememberSnapFlingBehavior(listState)
        ) {
            items(count) { index ->
                Box(
                    modifier = Modifier.fillMaxWidth().height(itemHeight),
                    contentAlignment = Alignment.Center
                ) {
                    WheelRowScope.content(index)
                }
            }
        }
        focus()
    }
}
