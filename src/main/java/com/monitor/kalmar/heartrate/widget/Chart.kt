/*
 * Draws a horizontally scrollable bar chart on a Compose Canvas and lets the user tap a bar to
 * select it. Each bar is either a plain bar that rises from the bottom or a floating bar that
 * spans a value range. The frame, grid and y labels are drawn first, then the bars inside a clip,
 * then a tooltip for the selected bar. The state is shared: scrolling writes userTranslateX,
 * drawing fills postPositionMap, and tapping reads both to find the bar and set clickItemIndex. A
 * LaunchedEffect scrolls to the end once the sizes are known.
 */
package com.monitor.kalmar.heartrate.widget

import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.accentColor
import com.monitor.kalmar.heartrate.ui.theme.barColor
import com.monitor.kalmar.heartrate.ui.theme.descriptionColor
import com.monitor.kalmar.heartrate.ui.theme.gridColor
import com.monitor.kalmar.heartrate.ui.theme.labelColor
import com.monitor.kalmar.heartrate.utils.dpToPx
import kotlin.math.abs
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Chart(
    list: List<ChartItem>,
    yMaxValue: Int = 40,
    yMinValue: Int = 0,
    defaultOnEnd: Boolean = true,
    onClickIndex: (index: Int) -> Unit = {},
) {
    // Horizontal scroll offset in pixels, always 0 or negative. The scroll handler clamps it and
    // the end-scroll effect sets it. Every draw adds it to a bar's unscrolled left, and the tap
    // handler uses its absolute value to map a touch back to a bar index.
    val userTranslateX = remember { mutableFloatStateOf(0f) }
    // Each Chart keeps its own sizes, 0 until it has been laid out.
    var canvasWidth by remember { mutableIntStateOf(0) }
    var canvasHeight by remember { mutableIntStateOf(0) }
    var plotWidth by remember { mutableIntStateOf(0) }
    var plotHeight by remember { mutableIntStateOf(0) }
    // There are four y intervals, which give five horizontal grid lines and labels. There are also
    // four x intervals, which give four dashed vertical lines plus the solid right border.
    val YDividerSize = remember { 4 }
    val XDividerSize = remember { 4 }
    // Each bar slot is a margin followed by a bar, so one slot is postWidth plus postMargin wide.
    // The draw code, the tap code and scrollAbleWidth all rely on this slot width. The corner
    // radius is half the bar width, so bar ends are fully rounded.
    val postWidth = remember { 14.dp }
    val postMargin = remember { 14.dp }
    val postCorner = remember { postWidth / 2 }
    val barLabelTextSize = remember { 10.sp }
    val barLabelTextColor = remember { labelColor }
    // Converts the sp value by screen density alone and rounds it to whole pixels. Right alignment
    // makes each y label end 3dp left of the left axis.
    val yFontPaint = remember {
        Paint().apply {
            color = barLabelTextColor.toArgb()
            textSize = (barLabelTextSize.value * App.instance.resources.displayMetrics.density).roundToInt().toFloat()
            textAlign = Paint.Align.RIGHT
        }
    }
    // Each entry holds left (unscrolled), top and height per bar index, filled while drawing. The
    // map is refilled on every draw pass, so each entry follows the current list.
    val postPositionMap = remember { mutableMapOf<Int, Triple<Float, Float, Float>>() }
    // Total content width for all bars, plus 12dp of trailing space. This is recomputed on every
    // composition, so it follows the current list size. The scroll clamp and the end-scroll effect
    // compare it with plotWidth.
    val scrollAbleWidth =
        (postWidth.value + postMargin.value).dpToPx * list.size + 12f.dpToPx

    // 日期文字
    val dateCardTitleTextSize = remember { 12.sp }
    val dateCardTitleTextColor = remember { accentColor }
    // These paints are built once per Chart through remember, so a later change to the colour
    // values is not picked up. The x paint draws month/day labels, and the year paint draws year
    // labels above the plot.
    val xFontPaint = remember {
        Paint().apply {
            color = dateCardTitleTextColor.toArgb()
            textSize = dateCardTitleTextSize.value.dpToPx.toFloat()
            textAlign = Paint.Align.LEFT
            typeface = ResourcesCompat.getFont(App.instance, R.font.neonn)
            isAntiAlias = true
        }
    }

    // 年份文字
    val dateCardContentTextSize = remember { 12.sp }
    val dateCardContentTextColor = remember { labelColor }
    val yearFontPaint = remember {
        Paint().apply {
            color = dateCardContentTextColor.toArgb()
            textSize = dateCardContentTextSize.value.dpToPx.toFloat()
            textAlign = Paint.Align.LEFT
            typeface = ResourcesCompat.getFont(App.instance, R.font.neonn)
            isAntiAlias = true
        }
    }

    //选中的tip颜色
    val tipTextSize = remember { 18.sp }
    val tipTextColor = remember { Color.Black }
    // Centered paint for the min and max numbers shown on the selected floating bar.
    val bmiFontPaint = remember {
        Paint().apply {
            color = tipTextColor.toArgb()
            textSize = tipTextSize.value.dpToPx.toFloat()
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(App.instance, R.font.neonn)
            isAntiAlias = true
        }
    }

    // TextPaint for the tooltip description laid out by StaticLayout. The centered paint below
    // draws the single value line shown for plain bars.
    val desPaint = remember {
        TextPaint().apply {
            color = descriptionColor.toArgb()
            textSize = 12f.dpToPx.toFloat()
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            isFakeBoldText = true
        }
    }
    val desDataPaint = remember {
        Paint().apply {
            color = accentColor.toArgb()
            textSize = 20f.dpToPx.toFloat()
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(App.instance, R.font.neonn)
            isFakeBoldText = true
        }
    }

    // 选中的数据
    val clickItemIndex = remember { mutableStateOf(list.size - 1) }

    // The margins set the plot area within the canvas. They are used in px by layout, drawing and
    // tap hit-testing, so all of these must change together.
    val leftMargin = remember { 18.dp }
    val topMargin = remember { 22.dp }
    val rightMargin = remember { 30.dp }
    val bottomMargin = remember { 20.dp }

    // These locals are assigned inside the draw block on its first pass. The block captures them,
    // so later redraws of the same block reuse the values. A new composition starts them at 0
    // again.
    var xInterval = remember { 0f }
    var yInterval = remember { 0f }

    // The y labels run from yMinValue to yMaxValue in four steps and are reversed so index 0 is
    // the top line. With the defaults 40 and 0, the step is 10 and the labels are 40, 30, 20, 10,
    // 0. toInt truncates fractional steps.
    val intervalValue = (yMaxValue - yMinValue) / YDividerSize.toFloat()
    var yValueList = (0..YDividerSize).map {
        (it * intervalValue + yMinValue).toInt().toString()
    }.reversed()

    // These hold the date of the previous drawn bar. They are reset at the start of each bar pass,
    // so the first visible bar always gets a year label and a date label unless its year is 0.
    var lastForEachYear = remember { 0 }
    var lastForEachMonth = remember { 0 }
    var lastForEachDay = remember { 0 }


    // Dash patterns in px: 6dp on and 6dp off for the grid and year dividers, 3dp for the tooltip
    // leader lines.
    val pathEffect = PathEffect.dashPathEffect(
        floatArrayOf(6f.dpToPx.toFloat(), 6f.dpToPx.toFloat()), 0f
    )
    val dividerPathEffect = PathEffect.dashPathEffect(
        floatArrayOf(3f.dpToPx.toFloat(), 3f.dpToPx.toFloat()), 0f
    )

    // Layout records the canvas size, then scrolling and tapping attach to the same area.
    Canvas(modifier = Modifier
        .fillMaxSize()
        .onGloballyPositioned {
            canvasWidth = it.size.width
            canvasHeight = it.size.height
            // The plot size is the canvas minus the margins in px. For example, a 1000px width on
            // a density-2 screen gives 1000 - 48 * 2 = 904.
            plotWidth = canvasWidth - ((leftMargin + rightMargin).value * App.instance.resources.displayMetrics.density).roundToInt()
            plotHeight = canvasHeight - ((topMargin + bottomMargin).value * App.instance.resources.displayMetrics.density).roundToInt()
        }
        .scrollable(
            orientation = Orientation.Horizontal,
            state = rememberScrollableState {
                // Scrolling only moves the chart when the content is wider than the plot. The
                // offset is clamped to the range from -(scrollAbleWidth - plotWidth) to 0. For
                // example, 30 bars at 28dp on a density-2 screen give 30 * 56 + 24 = 1704px. With
                // plotWidth 904 the offset stays between -800 and 0. The whole delta is returned
                // as consumed even when nothing moves.
                if (scrollAbleWidth > plotWidth) {
                    userTranslateX.floatValue += it
                    if (userTranslateX.floatValue > 0f) {
                        userTranslateX.floatValue = 0f
                    } else if (userTranslateX.floatValue < -(scrollAbleWidth - plotWidth)) {
                        userTranslateX.floatValue = -(scrollAbleWidth - plotWidth).toFloat()
                    }
                }
                it
            },
            flingBehavior = ScrollableDefaults.flingBehavior(),
            overscrollEffect = ScrollableDefaults.overscrollEffect()
        )
        .pointerInput(Unit) {
            // Hit-tests a tap by slot arithmetic rather than by the stored lefts. A miss sets the
            // selection to -1, which hides the tooltip and skips the callback.
            detectTapGestures { op ->
                val index = postPositionMap.size
                op.x
                val size = (postWidth.toPx() + postMargin.toPx()).toInt()
                // Adds the scroll distance to the tap x and removes the left margin, giving a
                // position along the unscrolled content. The quotient is the slot index and the
                // remainder is the offset inside that slot. For example, with a 56px slot, a 36px
                // left margin and an offset of -800, a tap at x=110 gives 874, which is index 15
                // with remainder 34.
                var index2 =
                    ((abs(userTranslateX.floatValue) + op.x - leftMargin.toPx()).toInt()) / size
                val index3 =
                    ((abs(userTranslateX.floatValue) + op.x - leftMargin.toPx()).toInt()) % size
                postPositionMap.size
                // A remainder above postMargin means the tap landed on the bar, not on the gap
                // before it. The remainder of 34 in the example is above 28, so it hits bar 15. At
                // x=100 the remainder is 24, which is in the gap. The index must also be in the
                // map filled by the last draw.
                if (index3 > postMargin.toPx() && index3 < size && postPositionMap.containsKey(index2)) {
                    val second = postPositionMap[index2]!!.second
                    val height = postPositionMap[index2]!!.third
                    // The tap must also fall between the bar's stored top and its bottom (top plus
                    // height). A tap above or below the bar is a miss.
                    if (op.y > second && op.y < second + height) {
                        index2.toString()
                    } else {
                        index2 = -1
                    }
                } else {
                    index2 = -1
                }
                // The selection starts at the last bar and is kept across recompositions. Setting
                // it here triggers a redraw, and the tooltip pass then draws at the new index.
                clickItemIndex.value = index2
                if (clickItemIndex.value >= 0) {
                    onClickIndex.invoke(clickItemIndex.value)
                }
            }
        }) {
        // Solid border around the plot area: left, top, right and bottom lines, each 1dp wide.
        drawLine(
            gridColor,
            Offset(
                leftMargin.toPx(),
                topMargin.toPx()
            ),
            Offset(
                leftMargin.toPx(),
                size.height - bottomMargin.toPx()
            ),
            1.dp.toPx()
        )
        drawLine(
            gridColor,
            Offset(
                leftMargin.toPx(),
                topMargin.toPx()
            ),
            Offset(
                size.width - rightMargin.toPx(),
                topMargin.toPx()
            ),
            1.dp.toPx()
        )
        drawLine(
            gridColor,
            Offset(
                size.width - rightMargin.toPx(),
                topMargin.toPx()
            ),
            Offset(
                size.width - rightMargin.toPx(),
                size.height - bottomMargin.toPx()
            ),
            1.dp.toPx()
        )
        drawLine(
            gridColor,
            Offset(
                leftMargin.toPx(),
                size.height - bottomMargin.toPx()
            ),
            Offset(
                size.width - rightMargin.toPx(),
                size.height - bottomMargin.toPx()
            ),
            1.dp.toPx()
        )

        //        x轴竖线
        if (xInterval == 0f) { // Calculate only once
            // xInterval is a quarter of the plot width and yInterval a quarter of the plot height.
            // Both come from the draw size on the first pass.
            xInterval =
                (size.width - leftMargin.toPx() - rightMargin.toPx()) / XDividerSize
        }
        if (yInterval == 0f) { // Calculate only once
            yInterval =
                (size.height - topMargin.toPx() - bottomMargin.toPx()) / YDividerSize
        }

        // y轴文字 & 横线
        yValueList.forEachIndexed { index, s ->
            val y = topMargin.toPx() + yInterval * index
            // Each label is drawn 3dp below its grid line, which vertically aligns the text with
            // the line.
            drawContext.canvas.nativeCanvas.drawText(
                s,
                (leftMargin - 3.dp).toPx(),
                y + 3.dp.toPx(),
                yFontPaint
            )

            drawLine(
                gridColor,
                start = Offset(leftMargin.toPx(), y),
                end = Offset(size.width - rightMargin.toPx(), y),
                1.dp.toPx()
            )
        }

        // Draws the dashed lines for i = 0 to 3. The line at i=0 lies on the left border, and the
        // right edge keeps only its solid border.
        for (i in 0 until XDividerSize) {
            drawLine(
                gridColor,
                start = Offset(
                    leftMargin.toPx() + xInterval * i,
                    topMargin.toPx()
                ),
                end = Offset(
                    leftMargin.toPx() + xInterval * i,
                    size.height - bottomMargin.toPx()
                ),
                1.dp.toPx(),
                pathEffect = pathEffect
            )
        }

        // The clip limits bars, dividers and the tooltip to the horizontal plot span, but keeps
        // the full height. This lets year labels above the plot and date labels below it still
        // show.
        clipRect(leftMargin.toPx(), 0f, size.width - rightMargin.toPx(), size.height) {
            lastForEachYear = 0
            lastForEachMonth = 0
            lastForEachDay = 0
            postPositionMap.clear()
            // Computes geometry for every bar so the tap handler can find any index. Only bars
            // near the visible window are painted.
            list.forEachIndexed { index, item ->
                val barHeight = if (item.valueRange != null) {
                    // Floating bar: height determined by range
                    val barRangeHeight =
                        (item.valueRange.second - item.valueRange.first) * plotHeight / (yMaxValue - yMinValue)
                    // A floating bar's height is its range scaled to the plot. For example, range
                    // (20, 40) with defaults 0 to 40 and plotHeight 400 gives 20 * 400 / 40 =
                    // 200px.
                    barRangeHeight.toFloat()
                } else {
                    // Regular bar: height from bottom
                    val value =
                        plotHeight * ((item.value - yMinValue) / (yMaxValue - yMinValue))
                    // A plain bar's height is its value scaled from yMinValue. A value equal to
                    // yMaxValue fills the whole plotHeight.
                    value.toFloat()
                }

                // Unscrolled left of the bar: the left margin, one postMargin, then one slot per
                // earlier bar. This matches the remainder test in the tap handler.
                val left = leftMargin.toPx() + postMargin.toPx() + (postMargin.toPx() + postWidth.toPx()) * index
                val top: Float = if (item.valueRange != null) {
                    // Floating bar: top determined by range
                    val topValue =
                        canvasHeight - (item.valueRange.second - yMinValue) / (yMaxValue - yMinValue) * plotHeight - bottomMargin.toPx()
                    // The range maximum is placed on the y scale measured up from the bottom
                    // margin. In the (20, 40) example, the top lands plotHeight above the bottom
                    // line, which is the top grid line.
                    topValue.toFloat()
                } else {
                    // Regular bar: top based on height and bottom padding
                    canvasHeight - barHeight - bottomMargin.toPx()
                }
                // Stores the unscrolled left, the top and the height. The tap handler reads the
                // top and height, and the tooltip pass reads all three.
                postPositionMap[index] = Triple(left, top, barHeight)

                // 只绘制当前可见范围内的柱子
                val sizeFor = (postWidth.toPx() + postMargin.toPx())
                // Visible window in slots, padded by one slot before and extra slots after. For
                // example, an offset of -800, a 56px slot and a 1000px canvas give start 14 - 1 =
                // 13 and end 13 + 17 + 2 = 32.
                val startIndex = (abs(userTranslateX.floatValue) / sizeFor).toInt() - 1
                val endIndex = startIndex + (canvasWidth / sizeFor).toInt() + 2
                if (index <= (startIndex..endIndex).last && startIndex <= index) {
                    val dLeft = left + userTranslateX.floatValue
                    val triple = postPositionMap[index]

                    // 用于区分切换年份的划分线
                    if (item.year != lastForEachYear) {
                        // Draws a dashed divider at the bar's left edge whenever the year differs
                        // from the previous drawn bar. It runs from 6dp below the top of the
                        // canvas down to the bottom border.
                        drawLine(
                            gridColor,
                            start = Offset(
                                triple!!.first + userTranslateX.floatValue + 0.5f.dp.toPx(),
                                6.dp.toPx()
                            ),
                            end = Offset(
                                triple.first + userTranslateX.floatValue + 0.5f.dp.toPx(),
                                size.height - bottomMargin.toPx()
                            ),
                            0.7f.dp.toPx(),
                            pathEffect = pathEffect
                        )
                    }

                    // The scroll offset is applied only here at paint time. The stored left stays
                    // unscrolled.
                    drawRoundRect(
                        color = item.color,
                        topLeft = Offset(dLeft, top),
                        size = Size(postWidth.toPx(), barHeight),
                        cornerRadius = CornerRadius(
                            postCorner.toPx(),
                            postCorner.toPx()
                        )
                    )
                    // The year label sits 5dp above the top border, starting 3dp right of the bar.
                    if (lastForEachYear != item.year) {
                        drawContext.canvas.nativeCanvas
                            .drawText(
                                item.year.toString(),
                                dLeft + 3.dp.toPx(),
                                topMargin.toPx() - 5.dp.toPx(),
                                yearFontPaint
                            )
                    }
                    // The month/day label is drawn only when the date differs from the previous
                    // drawn bar. Consecutive bars with the same date therefore share one label
                    // under the first of them.
                    if (lastForEachYear != item.year || lastForEachMonth != item.month || lastForEachDay != item.day) {
                        drawContext.canvas.nativeCanvas
                            .drawText(
                                "${item.month}/${item.day}",
                                dLeft,
                                size.height - bottomMargin.toPx() + 16.dp.toPx(),
                                xFontPaint
                            )
                    }
                    // These are updated only for drawn bars, so the comparisons above are against
                    // the previous visible bar.
                    lastForEachYear = item.year
                    lastForEachMonth = item.month
                    lastForEachDay = item.day
                }
            }

            // Second pass over the same window so the tooltip paints over every bar. It only draws
            // for the bar whose index equals the selection.
            list.forEachIndexed { index, item ->
                val sizeFor = (postWidth.toPx() + postMargin.toPx())
                val startIndex = (abs(userTranslateX.floatValue) / sizeFor).toInt() - 1
                val endIndex = startIndex + (canvasWidth / sizeFor).toInt() + 2
                if (index <= (startIndex..endIndex).last && startIndex <= index && postPositionMap.containsKey(
                        index
                    )
                ) {
                    val rect = postPositionMap[index]

                    // Only show tooltip if this bar is selected
                    if (clickItemIndex.value == index) {
                        // A floating bar shows its max in a white box just inside its top, and its
                        // min below its bottom.
                        val range = item.valueRange
                        if (range != null) {
                            // The white box is as wide as the bar and 20dp tall, starting 6dp
                            // below the bar top. The max text baseline sits 3dp above the box
                            // bottom.
                            val rangeTopLeft =
                                Offset(rect!!.first + userTranslateX.floatValue, rect.second + 6.dp.toPx())
                            val rangeSize = Size(postWidth.toPx(), 20.dp.toPx())

                            drawRect(
                                color = Color.White,
                                topLeft = rangeTopLeft,
                                size = rangeSize
                            )

                            // A trailing ".0" is removed from the text, so 30.0 prints as 30 while
                            // 30.5 stays as it is.
                            val textMax = range.second.toString().let {
                                if (it.endsWith(".0")) {
                                    it.replace(".0", "")
                                } else {
                                    it
                                }
                            }
                            drawContext.canvas.nativeCanvas.drawText(
                                textMax,
                                rangeTopLeft.x + postWidth.toPx() / 2,
                                rangeTopLeft.y + rangeSize.height - 3.dp.toPx(),
                                bmiFontPaint
                            )


                            val textMin = range.first.toString().let {
                                if (it.endsWith(".0")) {
                                    it.replace(".0", "")
                                } else {
                                    it
                                }
                            }
                            // The min text is centered under the bar, with its baseline 20dp below
                            // the bar's bottom.
                            drawContext.canvas.nativeCanvas.drawText(
                                textMin,
                                rect.first + postWidth.toPx() / 2 + userTranslateX.floatValue,
                                rect.second + rect.third + 20.dp.toPx(),
                                bmiFontPaint
                            )
                        }

                        val tip = item.des
                        val content = tip

                        // Lays out the description wrapped to 82dp with no line limit. Its height
                        // and its widest line decide the tooltip size.
                        val staticLayout = StaticLayout.Builder.obtain(
                            content,
                            0,
                            content.length,
                            desPaint,
                            82.dp.toPx().toInt()
                        ) // 限制宽度
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setLineSpacing(0f, 1f)
                            .setIncludePad(false)
                            .setEllipsize(TextUtils.TruncateAt.END)
                            .setMaxLines(Int.MAX_VALUE).build()
                        // Measures five digits in the value paint to get a line height. For plain
                        // bars, that height plus 8dp is reserved under the description for the
                        // value.
                        val bounds = Rect()
                        desDataPaint.getTextBounds(
                            "11111",
                            0,
                            5,
                            bounds
                        ) //text为要测的文字
                        var maxWidth = 0
                        var tipHeight = staticLayout.height
                        if (range == null) {
                            tipHeight += (bounds.bottom - bounds.top + 8.dp.toPx()).toInt()
                        }
                        // The tooltip width follows the widest wrapped line, not the 82dp limit.
                        // Short text gives a narrow tooltip.
                        for (i in 0 until staticLayout.lineCount) {
                            val lineWidth = staticLayout.getLineWidth(i).toInt()
                            if (maxWidth < lineWidth) {
                                maxWidth = lineWidth
                            }
                        }

                        // Adds 16dp horizontal padding (8dp each side, matching the 8dp text
                        // offset) and 8dp vertical padding.
                        val tipRect = Size(
                            (maxWidth.toFloat() + 16f.dpToPx),
                            (tipHeight.toFloat() + 8f.dpToPx)
                        )

                        // The first bar puts its tooltip to the right. The last bar puts it to the
                        // left only when the list has more bars than fit in the plot. For example,
                        // with plotWidth 904 and a 56px slot about 16 fit, so a 30-item list
                        // qualifies.
                        val isStart = index < 1
                        val isEnd =
                            index > list.size - 2 && (list.size > plotWidth * 1.0f / (postWidth + postMargin).toPx())

                        val lineLeft = Offset(
                            rect!!.first + userTranslateX.floatValue + postWidth.toPx() / 2,
                            rect.second
                        )
                        val lineMultiple = 12
                        val lineRight = Offset(
                            rect.first + userTranslateX.floatValue + postWidth.toPx() / 2,
                            lineLeft.y - lineMultiple.dp.toPx()
                        )

                        // right and left pick the side the tooltip extends to. When neither is
                        // set, the tooltip is centered above the leader.
                        var right = isStart
                        var left = isEnd

                        // When a middle bar's leader end is too close to the top for the tooltip
                        // plus 10dp, the tooltip moves sideways. It goes left for one of the last
                        // three bars (index 3 or more) of an overflowing list, and right
                        // otherwise.
                        if (!right && !left && lineRight.y < tipRect.height + 10.dp.toPx()) {
                            val end =
                                index >= 3 && index > list.size - 4 && (list.size > plotWidth * 1.0f / (postWidth + postMargin).toPx())
                            if (end) {
                                left = true
                            } else {
                                right = true
                            }
                        }

                        // 画线
                        drawLine(
                            Color(0xFF80A5E9),
                            lineLeft,
                            lineRight,
                            1.dp.toPx(),
                            pathEffect = dividerPathEffect
                        )

                        // Draws two concentric dots at the top of the 12dp leader line, marking
                        // where the tooltip attaches.
                        drawCircle(Color(0x421260EE), 5.dp.toPx(), lineRight)
                        drawCircle(Color(0xFF0D8CFF), 3.5.dp.toPx(), lineRight)//里层圆点

                        val lineMultiple2 = 17

                        // The horizontal leader is 17dp toward the chosen side. It has zero length
                        // when the tooltip is centered.
                        drawLine(
                            Color(0xFF80A5E9),
                            lineRight,
                            Offset(
                                lineRight.x + if (right) lineMultiple2.dp.toPx() else if (left) -lineMultiple2.dp.toPx() else 0f,
                                lineRight.y
                            ),
                            1.dp.toPx(),
                            pathEffect = dividerPathEffect
                        )

                        // A right tooltip starts 17dp past the dot, and a left one ends 17dp
                        // before it. A centered one is split evenly around the dot's x.
                        val tipLeft = if (right) {
                            lineRight.x + lineMultiple2.dp.toPx()
                        } else if (left) {
                            lineRight.x - lineMultiple2.dp.toPx() - tipRect.width
                        } else {
                            lineRight.x - tipRect.width / 2
                        }
                        // A sideways tooltip starts 15% of its height above the dot, so a 100px
                        // tooltip starts 15px higher. A centered one sits fully above the dot with
                        // a 10dp gap.
                        val tipTop = if (right || left) {
                            lineRight.y - tipRect.height * 0.15f
                        } else {
                            lineRight.y - tipRect.height - 10.dp.toPx()
                        }
                        val tipTopLeft = Offset(tipLeft, tipTop)

                        // The background is drawn before the value and the description so both
                        // appear on top of it.
                        drawRoundRect(
                            color = barColor,
                            topLeft = tipTopLeft,
                            size = tipRect,
                            cornerRadius = CornerRadius(8.dp.toPx())
                        )

                        // 非区间数据显示数值
                        if (range == null) {
                            // The value is centered horizontally in the tooltip, with its baseline
                            // 2dp above the reserved bottom line.
                            drawContext.canvas.nativeCanvas
                                .drawText(
                                    item.value.let {
                                        if (it.toString().endsWith(".0")) {
                                            it.toString().replace(".0", "")
                                        } else {
                                            it.toString()
                                        }
                                    },
                                    if (right) {
                                        lineRight.x + lineMultiple2.dp.toPx() + tipRect.width / 2
                                    } else if (left) {
                                        lineRight.x - lineMultiple2.dp.toPx() - tipRect.width / 2
                                    } else {
                                        lineRight.x
                                    },
                                    tipTopLeft.y + tipHeight - 2.dp.toPx(),
                                    desDataPaint
                                )
                        }

                        // Moves the canvas to the padded inner corner, 8dp right and 4dp down, so
                        // the description starts inside the background.
                        withTransform({
                            translate(tipTopLeft.x + 8f.dpToPx, tipTopLeft.y + 4f.dpToPx)
                        }) {
                            staticLayout.draw(drawContext.canvas.nativeCanvas)
                        }
                    }
                }
            }
        }
    }

    // This runs after this Chart has been laid out, and again when the item count or the plot
    // width changes. The sizes are 0 until layout.
    LaunchedEffect(list.size, plotWidth) {
        //滚动到底部
        if (defaultOnEnd && canvasWidth > 0 && scrollAbleWidth > plotWidth) {
            // Sets the offset to its most negative clamped value, which shows the last bars. The
            // scrollAbleWidth check leaves a chart that fits unscrolled.
            userTranslateX.floatValue = -(scrollAbleWidth - plotWidth).toFloat()
        }
    }
}
