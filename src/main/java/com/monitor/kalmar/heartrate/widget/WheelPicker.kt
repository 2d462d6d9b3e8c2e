/*
 * Shows a vertical wheel that seems endless by repeating the list ten thousand times in a
 * LazyColumn and starting in the middle of that range. Each row reads the shared layout info to
 * measure its distance from the center line, then shrinks, fades and tilts. Once scrolling stops,
 * the row crossing that line reports its real index and value through onSelect.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity

import kotlin.math.roundToInt

@Composable
fun <T> WheelPicker(
    data: List<T>,
    selectIndex: Int,
    visibleCount: Int,
    modifier: Modifier = Modifier,
    onSelect: (Int, T) -> Unit,
    content: @Composable (T) -> Unit,
) {
    BoxWithConstraints(modifier = modifier, propagateMinConstraints = true) {
        val density = LocalDensity.current
        val needScrollingCount = 10000
        val dataSize = data.size
        // With 12 entries the column holds 120,000 rows, and an empty list gives zero rows.
        val count = dataSize * needScrollingCount
        val constraintHeightPx = with(density) { maxHeight.toPx() }
        val pickerCenterLinePx = constraintHeightPx / 2
        val itemHeight = maxHeight / visibleCount
        // Rows split the height evenly: 300 px over 5 visible rows gives 60 px each.
        val itemHeightPx = constraintHeightPx / visibleCount
        val initValue = count / 2
        //获取初始值的对齐偏移
        val setPosition = if (dataSize == 0) initValue else initValue.mod(dataSize)

        // With 12 entries, initValue is 60,000, which is a multiple of the size, so the first row
        // is data index selectIndex. The offset is minus half the height left over by one row,
        // which is -120 px for a 300 px picker with 60 px rows.
        val state = rememberLazyListState(
            initialFirstVisibleItemIndex = initValue - setPosition + selectIndex,
            initialFirstVisibleItemScrollOffset = ((itemHeightPx - constraintHeightPx) / 2).roundToInt()
        )
        val layoutInfo by remember {
            derivedStateOf {
                state.layoutInfo
            }
        }

        LazyColumn(
            modifier = Modifier,
            state = state,
            flingBehavior = rememberSnapFlingBehavior(state)
        ) {
            items(count) {
                // Row 60,003 with 12 entries maps back to data index 3.
                val itemIndex = if (dataSize != 0) (it - initValue).mod(dataSize) else it - initValue

                val layoutInfo1 = layoutInfo.visibleItemsInfo.firstOrNull { item -> item.index == it }
                // Goes linearly from 1 when the row's center is on the center line to 0 at either
                // edge, and rows missing from the layout info count as 1. With a 150 px center
                // line and a row center at 90 px it is 0.6, giving scale and alpha 0.9 and a
                // rotation of 342 degrees.
                val scrollPercent = layoutInfo1?.run {
                    val currentItemCenter = (offset + size / 2).toFloat()
                    if (currentItemCenter < pickerCenterLinePx)
                        currentItemCenter / pickerCenterLinePx
                    else
                        1 - (currentItemCenter - pickerCenterLinePx) / pickerCenterLinePx
                } ?: run { 1f }

                // 缩放比例
                val scalePercent = 0.75f + 0.25f * scrollPercent
                // 透明度
                val alphaPercent = 0.75f + 0.25f * scrollPercent
                //X轴旋转角度
                val rotateXAngle = 180 * (scalePercent + 1)
                //选中回调
                if (layoutInfo1 != null && !state.isScrollInProgress && layoutInfo1.offset < pickerCenterLinePx) {
                    if (layoutInfo1.offset + layoutInfo1.size > pickerCenterLinePx) {
                        // Runs during composition, so it can fire again on each recomposition
                        // while the row stays over the center line.
                        onSelect(itemIndex, data[itemIndex])
                    }
                }
                Box(
                    modifier = Modifier
                        .graphicsLayer {
                            alpha = alphaPercent
                            scaleX = scalePercent
                            scaleY = scalePercent
                            rotationX = rotateXAngle
                        }
                        .fillMaxWidth()
                        .height(itemHeight),
                    contentAlignment = Alignment.Center
                ) {
                    content(data[itemIndex])
                }
            }
        }
    }
}
