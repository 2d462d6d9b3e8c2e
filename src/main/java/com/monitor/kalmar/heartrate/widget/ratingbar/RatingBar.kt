/*
 * Draws a row of star images and turns touch positions on it into rating values. The row's width
 * and a star's width are kept in state by onSizeChanged. valueAt uses them to map an x position to
 * a value, which tap and drag hand to onRatingChanged; each star's semantics click reports its
 * whole number. During a drag the local dragValue is drawn in place of rating, so the stars follow
 * the finger even if the caller updates rating only when the drag ends.
 */
package com.monitor.kalmar.heartrate.widget.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.monitor.kalmar.heartrate.widget.ratingbar.model.RatingInterval
import theme.RatingStyle
import kotlin.math.ceil

private const val ITEM_COUNT = 5

/**
 * Five stars, centred: [imageFilled] covers [rating] of them (a part-star is clipped), [imageEmpty]
 * the rest. A tap, or the end of a drag, reports the touched value, snapped to [ratingInterval];
 * with [updateOnDrag] every drag step reports too. Each star can also be chosen through its semantics.
 */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    imageEmpty: Painter,
    imageFilled: Painter,
    itemSpacing: Dp = 0.dp,
    @Suppress("UNUSED_PARAMETER") ratingStyle: RatingStyle = RatingStyle.Default,
    ratingInterval: RatingInterval = RatingInterval.Unconstrained,
    updateOnDrag: Boolean = true,
    onRatingChanged: (Float) -> Unit,
) {
    val spacingPx = with(LocalDensity.current) { itemSpacing.toPx() }
    var rowWidth by remember { mutableFloatStateOf(0f) }
    // Starts at 1, and onSizeChanged never lets it drop below 1, so valueAt never divides by zero
    // before the stars are measured.
    var itemWidth by remember { mutableFloatStateOf(1f) }
    var dragValue by remember { mutableStateOf<Float?>(null) }
    // Gesture and semantics callbacks read the newest onRatingChanged through this, so the pointer
    // detectors need not restart when it changes.
    val onChange by rememberUpdatedState(onRatingChanged)

    // x is measured from the row's start; the stars sit centred in it.
    fun valueAt(x: Float): Float {
        val slot = itemWidth + spacingPx
        // The stars span ITEM_COUNT slots minus one trailing gap and sit centred, so half the
        // leftover width is subtracted. With rowWidth 300, itemWidth 40 and spacing 10, a slot is
        // 50, the stars span 240 and start at 30, so x 100 gives offset 70.
        val offset = x - (rowWidth - (ITEM_COUNT * slot - spacingPx)) / 2
        // Truncation plus the clamp maps a point left of the first star to index 0 and one right
        // of the last to index 4. Offset 70 gives index 1.
        val index = (offset / slot).toInt().coerceIn(0, ITEM_COUNT - 1)
        // The fraction into the star is clamped, so a point in the gap after a star counts that
        // star as full. Offset 70 gives 1 + 20/40 = 1.5, and offset 95, in the gap, gives 2.
        val raw = index + ((offset - index * slot) / itemWidth).coerceIn(0f, 1f)
        // Full and Half round up: raw 1.5 stays 1.5 for Half and becomes 2 for Full, so any touch
        // past a star's left edge counts that star.
        val snapped = when (ratingInterval) {
            RatingInterval.Full -> ceil(raw)
            RatingInterval.Half -> ceil(raw * 2) / 2
            RatingInterval.Unconstrained -> raw
        }
        return snapped.coerceIn(0f, ITEM_COUNT.toFloat())
    }

    // With shown 2.5, star index 2 gets a fill of 0.5 and stars 3 and 4 get none.
    val shown = dragValue ?: rating
    Row(
        modifier = modifier
            .onSizeChanged { rowWidth = it.width.toFloat() }
            .pointerInput(ratingInterval) { detectTapGestures { onChange(valueAt(it.x)) } }
            .pointerInput(ratingInterval, updateOnDrag) {
                // This detector restarts when ratingInterval or updateOnDrag change. A drag that
                // ends reports its last value again, even if updateOnDrag already reported it. A
                // cancelled drag reports nothing and falls back to rating.
                detectHorizontalDragGestures(
                    onDragEnd = { dragValue?.let(onChange); dragValue = null },
                    onDragCancel = { dragValue = null },
                ) { change, _ ->
                    val value = valueAt(change.position.x)
                    dragValue = value
                    if (updateOnDrag) onChange(value)
                }
            },
        horizontalArrangement = Arrangement.spacedBy(itemSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every star writes its width into the same itemWidth, so valueAt treats all stars as one
        // width.
        repeat(ITEM_COUNT) { index ->
            val fill = (shown - index).coerceIn(0f, 1f)
            // For accessibility each star reads as its number and can be chosen by itself.
            Box(Modifier
                .onSizeChanged { itemWidth = it.width.toFloat().coerceAtLeast(1f) }
                .semantics {
                    contentDescription = "${index + 1}"
                    // The whole star number is reported without snapping to ratingInterval.
                    // Returning true marks the action as handled.
                    onClick { onChange(index + 1f); true }
                }) {
                Image(painter = imageEmpty, contentDescription = null)
                // The filled image is drawn over the empty one and clipped from the left to the
                // star's fill, so fill 0 shows only the empty star and fill 1 covers it fully.
                Image(
                    painter = imageFilled,
                    contentDescription = null,
                    modifier = Modifier.drawWithContent {
                        clipRect(right = size.width * fill) { this@drawWithContent.drawContent() }
                    }
                )
            }
        }
    }
}
