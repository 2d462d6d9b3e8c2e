/*
 * Arranges composable children in rows that wrap at the parent's width, and lets the user drag one
 * child onto another's slot to reorder them. The measure policy measures every child and places
 * them through layoutFlowRows, which records each child's slot (top-left corner and size) in
 * originPositionMessage. While a finger moves, findPosition turns the finger into a slot index,
 * and a trial layout of the reordered children gives each other child an animated offset toward
 * its future slot. On drag end the item list is reordered and changePosition reports the move as
 * (from, to). The slots, placeables, maxWidth and selectedItem are shared state between the
 * measure pass and the gesture handlers, so a drag relies on at least one completed placement.
 */
package com.monitor.kalmar.heartrate.widget

import android.graphics.Point
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.monitor.kalmar.heartrate.App
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Two dp in whole pixels, read once from the application's display metrics, used by findPosition
 * to shrink each slot's hit area on every side; at density 2.75 this is 5.5, rounded to 6.
 */
val spacingPx = (App.instance.resources.displayMetrics.density * 2).roundToInt()


/**
 * Children are built by generateChildView with a modifier that must be applied for dragging to
 * work, plus the item's index and value; indices listed in lockList can neither be dragged nor be
 * drop targets.
 */
@Composable
fun <T> DraggableFlowLayout(
    modifier: Modifier,
    dataList: List<T>,
    canDrag: Boolean = true,
    lockList: List<Int> = emptyList(),
    generateChildView: @Composable (Modifier, Int, T) -> Unit,
    changePosition: (Int, Int) -> Unit,
) {

    val originItemList = remember {
        mutableStateListOf<T>()
    }
    // The caller's list is copied in on every recomposition. A reorder made in onDragEnd therefore
    // only lasts if changePosition applies the same move to dataList.
    // Only a changed list is copied: writing the list this composition reads recomposes it again.
    if (originItemList.toList() != dataList.toList()) {
        originItemList.clear()
        originItemList.addAll(dataList)
    }
    val newItemList = remember {
        ArrayList<T>()
    }
    // Rebuilds only when the sum of the two sizes changes, after composition has finished.
    LaunchedEffect(dataList.size + originItemList.size) {
        newItemList.clear()
        newItemList.addAll(originItemList.toList())
    }

    val originPositionMessage = remember {
        mutableStateListOf<Pair<Point, Size>>()
    }
    val newPositionMessage = remember {
        ArrayList<Pair<Point, Size>>()
    }
    LaunchedEffect(dataList.size + originItemList.size) {
        newPositionMessage.clear()
        newPositionMessage.addAll(originPositionMessage)
    }

    val targetPositionOffset = remember {
        ArrayList<Animatable<Offset, AnimationVector2D>>()
    }
    // One Animatable per item, indexed by the item's position, holding the pixel shift a
    // non-dragged item shows during a drag; all start at zero.
    LaunchedEffect(dataList.size + originItemList.size) {
        targetPositionOffset.clear()
        for (i in 0 until originItemList.size) {
            targetPositionOffset.add(Animatable(Offset(0f, 0f), Offset.VectorConverter))
        }
        targetPositionOffset.forEach {
            it.snapTo(Offset(0f, 0f))
        }
    }

    val offsetX = remember {
        mutableFloatStateOf(0f)
    }
    val offsetY = remember {
        mutableFloatStateOf(0f)
    }

    val selectedItem = remember {
        mutableIntStateOf(-1)
    }

    var newPosition = -1
    var maxWidth = 0

    // Runs whenever a drag starts or ends (the selection changes), so no item keeps a stale finger
    // offset or animated shift into the next drag or into the idle layout.
    LaunchedEffect(selectedItem.value) {
        offsetX.floatValue = 0f
        offsetY.floatValue = 0f
        targetPositionOffset.forEach {
            it.snapTo(Offset(0f, 0f))
        }
    }

    val originPlaceableList = remember {
        mutableStateListOf<Placeable>()
    }

    val scope = rememberCoroutineScope()
    // The drag detector below is keyed on Unit and never restarts on recomposition, so it reads
    // these wrappers to see the caller's latest flag, locks and callback.
    val currentCanDrag by rememberUpdatedState(canDrag)
    val currentLockList by rememberUpdatedState(lockList)
    val currentChangePosition by rememberUpdatedState(changePosition)

    // The layout's own height, known only after children are placed; measure reports the last
    // stored value.
    val height = remember {
        mutableIntStateOf(0)
    }

    val result = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            //测量子视图
            val placeableList = measurables.map {
                // Each child gets the parent's constraints without their minimum width, so a child
                // may be as wide as the whole row but need not be.
                val placeable = it.measure(
                    constraints = constraints.copy(minWidth = 0)
                )
                placeable
            }
            originPlaceableList.clear()
            originPlaceableList.addAll(placeableList)
            //使用第一步测量的placeable，来处理布局过程当中的放置操作，调用layout 函数返回MeasureResult
            return layout(constraints.maxWidth, height.intValue) {
                // Kept so the drag handler can rerun the row layout with the same width it was
                // placed at.
                maxWidth = constraints.maxWidth
                // Refilled on every placement, so slot i always matches the child at index i in
                // parent coordinates.
                originPositionMessage.clear()
                val slots = layoutFlowRows({ placeable, x, y ->
                    placeable.place(x, y)
                    originPositionMessage.add(Pair(Point(x, y), Size(placeable.width.toFloat(), placeable.height.toFloat())))
                }, placeableList, constraints.maxWidth)
                // The height is the lowest bottom edge of any placed child.
                height.intValue = slots.maxOfOrNull { it.first.y + it.second.height.toInt() } ?: 0
            }
        }
    }

    Layout(
        content = {
            originItemList.forEachIndexed { index, t ->
                generateChildView.invoke(
                    Modifier
                        .offset(
                            x = when {
                                // The dragged child follows the finger's total movement since drag
                                // start.
                                selectedItem.value == index -> {
                                    toDp(offsetX.floatValue)
                                }

                                // Outside a drag every child sits exactly in its laid-out slot.
                                selectedItem.value == -1 -> {
                                    0.dp
                                }

                                else -> {
                                    // Animatables are rebuilt in an effect after composition, so a
                                    // list that just grew can have no entry for this index yet.
                                    if (targetPositionOffset.size > index) {
                                        toDp(targetPositionOffset[index].value.x)
                                    } else {
                                        0.dp
                                    }
                                }
                            },
                            y = when {
                                selectedItem.value == -1 -> {
                                    0.dp
                                }

                                selectedItem.value == index -> {
                                    toDp(offsetY.floatValue)
                                }

                                else -> {
                                    if (targetPositionOffset.size > index) {
                                        toDp(targetPositionOffset[index].value.y)
                                    } else {
                                        0.dp
                                    }
                                }
                            }
                        )
                        .zIndex(if (selectedItem.value == index) 1f else 0f)
                        .pointerInput(Unit) {
                            detectDragGestures(
                                onDragStart = {
                                    if (currentCanDrag && !currentLockList.contains(index)) {
                                        selectedItem.value = index
                                        offsetX.floatValue = 0f
                                        offsetY.floatValue = 0f
                                    }
                                },
                                onDrag = { change, dragAmount ->
                                    if (currentCanDrag && !currentLockList.contains(index)) {
                                        offsetX.floatValue += dragAmount.x
                                        offsetY.floatValue += dragAmount.y
                                        // The drop target is the slot under the finger, or the
                                        // dragged item's own index if none is hit.
                                        val position = findPosition(
                                            selectedItem = selectedItem.value,
                                            offsetX = offsetX.floatValue,
                                            offsetY = offsetY.floatValue,
                                            pointerInputChange = change,
                                            positions = originPositionMessage
                                        )
                                        // A locked slot is treated as no target, so locked items
                                        // keep their places.
                                        newPosition = if (currentLockList.contains(position)) {
                                            selectedItem.value
                                        } else {
                                            position
                                        }
                                        if (newPosition != selectedItem.value) {
                                            // The children are reordered as if the drop happened
                                            // now: the dragged one is taken out of slot i and
                                            // inserted at newPosition.
                                            val i = selectedItem.value
                                            val size = originPositionMessage.size
                                            val originPlaceableList = ArrayList(originPlaceableList)
                                            val p = originPlaceableList[i]
                                            originPlaceableList.removeAt(i)
                                            originPlaceableList.add(newPosition, p)
                                            // Slots are moved the same way, so entry k holds the
                                            // current slot of the child that would end up at index
                                            // k.
                                            val newPositionList = ArrayList(originPositionMessage)
                                            val pair = newPositionList[i]
                                            newPositionList.removeAt(i)
                                            newPositionList.add(newPosition, pair)
                                            // A layout pass that places nothing and only computes
                                            // the future slots.
                                            val result = layoutFlowRows({ _, _, _ -> }, originPlaceableList, maxWidth)
                                            val offsetList = ArrayList<Offset>()
                                            // Each offset is future slot minus current slot.
                                            // Example: three 80 px children in a row at x 0, 80,
                                            // 160, with child 0 dropped on 2: the order becomes 1,
                                            // 2, 0 and the offsets are -80, -80 and +160.
                                            newPositionList.forEachIndexed { index, pair ->
                                                val newPair = result[index]
                                                offsetList.add(
                                                    Offset(
                                                        newPair.first.x.toFloat() - pair.first.x,
                                                        newPair.first.y.toFloat() - pair.first.y
                                                    )
                                                )
                                            }
                                            val s = selectedItem.value
                                            // Animatables are reordered the same way so list[k] is
                                            // still the one the offset modifier reads for the
                                            // child moving to k.
                                            val list = ArrayList<Animatable<Offset, AnimationVector2D>>()
                                            list.addAll(targetPositionOffset)
                                            val animatable = list[s]
                                            list.removeAt(s)
                                            list.add(newPosition, animatable)
                                            scope.launch {
                                                // Every child animates at once, each in its own
                                                // coroutine.
                                                coroutineScope {
                                                    list.forEachIndexed { i, animatable ->
                                                        launch {
                                                            animatable.animateTo(offsetList[i])
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // The finger is back over its own slot or over a
                                            // locked one, so every shifted child glides back to
                                            // zero.
                                            scope.launch {
                                                targetPositionOffset.forEach {
                                                    launch { it.animateTo(Offset(0f, 0f)) }
                                                }
                                            }
                                        }
                                    }
                                    change.consume()
                                },
                                onDragCancel = {
                                    selectedItem.value = -1
                                    newPosition = -1
                                },
                                onDragEnd = {
                                    if (currentCanDrag && !currentLockList.contains(index)) {
                                        val preIndex = selectedItem.value
                                        selectedItem.value = -1
                                        // The local copy is reordered so the drop shows at once,
                                        // before the caller's list catches up.
                                        val temp: T = originItemList[preIndex]
                                        originItemList.removeAt(preIndex)
                                        originItemList.add(newPosition, temp)
                                        currentChangePosition.invoke(preIndex, newPosition)
                                        newPosition = -1
                                    }
                                }
                            )
                        },
                    index, t
                )
            }
        },
        modifier = modifier,
        measurePolicy = result
    )
}

/**
 * Places children left to right and starts a new row when the next one would pass maxWidth; the
 * new row starts below the tallest child of the previous row. Example, maxWidth 200 and widths 80,
 * 80, 80 with heights 40, 50, 30: slots (0,0), (80,0), (0,50). Returns each child's slot in order
 * whether or not placeChild places anything.
 */
private fun layoutFlowRows(
    placeChild: (Placeable, Int, Int) -> Unit,
    placeables: List<Placeable>,
    maxWidth: Int,
): ArrayList<Pair<Point, Size>> {
    val result = ArrayList<Pair<Point, Size>>()

    var yPosition = 0
    var xPosition = 0
    var rowHeight = 0

    placeables.forEachIndexed { _, placeable ->
        if (xPosition + placeable.width > maxWidth) {
            yPosition += rowHeight
            xPosition = 0
            rowHeight = 0
        }
        placeChild.invoke(
            placeable,
            xPosition,
            yPosition
        )
        result.add(
            Pair(
                Point(xPosition, yPosition),
                Size(placeable.width.toFloat(), placeable.height.toFloat())
            )
        )
        xPosition += placeable.width
        rowHeight = maxOf(rowHeight, placeable.height)
    }
    return result
}

private fun findPosition(
    selectedItem: Int,
    offsetX: Float,
    offsetY: Float,
    pointerInputChange: PointerInputChange,
    positions: SnapshotStateList<Pair<Point, Size>>
): Int {
    // The pointer position is local to the dragged child, which is already shifted by its offset,
    // so slot origin plus drag offset plus local position gives the finger in parent coordinates.
    val positionX = offsetX + positions[selectedItem].first.x + pointerInputChange.position.x
    val positionY = offsetY + positions[selectedItem].first.y + pointerInputChange.position.y
    // Slots are checked in index order, and the first whose area, shrunk by spacingPx, holds the
    // finger wins. Example: a slot at (100,0) of size 80×40 with spacingPx 4 matches x between 104
    // and 176 and y between 4 and 36, limits excluded.
    for (index in positions.indices) {
        if (
            positionX > positions[index].first.x + spacingPx &&
            positionX < positions[index].first.x + positions[index].second.width - spacingPx &&
            positionY > positions[index].first.y + spacingPx &&
            positionY < positions[index].first.y + positions[index].second.height - spacingPx
        ) {
            return index
        }
    }
    // A finger in a gap between slots, or over the thin border, keeps the dragged item where it
    // is.
    return selectedItem
}

/** A drag offset in pixels as dp at the current density. */
@Composable
private fun toDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }
