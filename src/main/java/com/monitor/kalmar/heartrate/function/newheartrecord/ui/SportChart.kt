/*
 * Draws a heart-rate zone chart as a background image with one marker laid over it; the marker's x
 * position comes from the age and its y position from the current bpm. The image records its
 * measured pixel size in the top-level state values, and the dot size is derived from that width.
 * Because SportChart reads those state values while composing, it recomposes once the image has
 * been measured, and the marker moves to its final place. The state is top-level, so every
 * SportChart on screen shares one set of values.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.pxToDp
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * Pixel size of the chart image, written only from onGloballyPositioned; it stays 0 until the
 * first layout pass.
 */
val chartWidth = mutableStateOf<Int>(0)
val chartHeight = mutableStateOf<Int>(0)

private val indicatorSize = 54.dp

/**
 * Dot diameter in pixels; 20 is used until the image has been measured.
 */
val dotSize = mutableStateOf<Int>(20)

/**
 * Dot diameter as a fraction of chart width, e.g. a 1000 px wide image gives (1000 *
 * 0.054421768).toInt() = 54 px.
 */
val widthScale = 0.054421768f;

@Composable
@Preview(showBackground = true)
fun SportChart(age:Int = 20 , currentBpm:Int = 140) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 11.dp, end = 32.dp)
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            // The 37dp gap sits above the image only, so marker offsets start at the Box top,
            // which is 37dp above the image.
            Spacer(modifier = Modifier.height(37.dp))
            CustomImage(
                resId = R.drawable.bg_chart,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.262f)
                    .onGloballyPositioned {
                        chartWidth.value = it.size.width.toInt()
                        chartHeight.value = it.size.height.toInt()
                        // Derived from chartWidth, which is set on the line above, so the dot
                        // always matches the current width.
                        dotSize.value = (chartWidth.value.toFloat() * widthScale).toInt()
                    },
                contentScale = androidx.compose.ui.layout.ContentScale.FillBounds,
                contentDescription = ""
            )

        }



        // Only bpm 40..220 draws a marker: 181..220 uses the high style and 40..180 the low style;
        // any other value draws nothing. Both branches take their offsets from the same pixel
        // helpers, converted with pxToDp.
        when (currentBpm) {

            in 181..220 -> SportHighIndicator(
                modifier = Modifier.offset(
                    pxToDp(getSportXPosition(chartWidth.value, age)),
                    pxToDp(getSportXTransLateY(chartHeight.value, currentBpm))
                )
            )

            in 40..180 -> SportLowIndicator(
                modifier = Modifier.offset(
                    pxToDp(getSportXPosition(chartWidth.value, age)),
                    pxToDp(getSportXTransLateY(chartHeight.value, currentBpm))
                )
            )

            else -> {}
        }


    }
}

@Composable
fun SportDiagonal(modifier: Modifier) {
    // Fixed 21x23dp box; the line runs from its bottom-left corner to its top-right corner, rising
    // to the right.
    Canvas(
        modifier = modifier
            .width(21.dp)
            .height(23.dp)
    ) {
        // 获取 Canvas 的大小
        val width = size.width
        val height = size.height

        drawLine(
            color = ThemeColors.line,
            start = Offset(0f, height),
            end = Offset(width, 0f),
            strokeWidth = 1.dp.toPx()
        )
    }
}

@Composable
fun SportHighIndicator(modifier: Modifier) {
    // IntrinsicSize.Min lets the fillMaxWidth bar and label stretch to the narrowest width that
    // fits the label text and the other children.
    ConstraintLayout(
        modifier = modifier
            .height(indicatorSize)
            .width(IntrinsicSize.Min)
    ) {
        val (dot, diagonal, line, text) = createRefs()

        SportDiagonal(
            Modifier
                .constrainAs(diagonal) {
                    // The diagonal is inset 8dp from the start and from the bottom, so it begins
                    // inside the dot and rises from there.
                    start.linkTo(parent.start, 8.dp)
                    bottom.linkTo(parent.bottom, 8.dp)
                }
        )

        // The outer black circle, inset by 2dp of padding, becomes a 2dp ring around the inner
        // fill, and the dot is anchored to the bottom-start corner.
        Spacer(
            modifier = Modifier
                .constrainAs(dot) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .size(pxToDp(dotSize.value))
                .background(Color.Black, shape = CircleShape)
                .padding(2.dp)
                .background(ThemeColors.innerDot, shape = CircleShape)

        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(ThemeColors.indicatorBar)
                .constrainAs(line) {
                    // The negative margin makes the bar overlap the diagonal's top end by 1dp, so
                    // the two join without a gap.
                    bottom.linkTo(diagonal.top, (-1).dp)
                    start.linkTo(diagonal.end)
                }
        )


        // The label sits directly on the bar and starts where the bar starts.
        Text(
            text = stringResource(R.string.sportrecord_high),
            modifier = Modifier
                .constrainAs(text) {
                    start.linkTo(line.start)
                    bottom.linkTo(line.top)
                }
                .fillMaxWidth()
                .background(ThemeColors.textBackground)
                .padding(horizontal = 0.dp, vertical = 2.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

    }
}


@Composable
fun SportLowIndicator(modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier
            .height(indicatorSize)
            .width(IntrinsicSize.Min)
    ) {
        val (dot, vertical, horizontal, text) = createRefs()
        Spacer(
            modifier = Modifier
                .constrainAs(vertical) {
                    // The vertical line refers to the dot, which is constrained further down; the
                    // references from createRefs allow this, and the line is centred on the dot.
                    start.linkTo(dot.start)
                    end.linkTo(dot.end)
                    // Starting 6dp above the bottom places the line's foot inside the dot. With
                    // 41dp of height, its top ends close to the 54dp limit of the indicator.
                    bottom.linkTo(parent.bottom, 6.dp)
                }
                .width(1.dp)
                .height(41.dp)
                .background(ThemeColors.line)
        )

        // A white outer circle with a black inner circle, the reverse of the high marker's
        // colouring.
        Spacer(
            modifier = Modifier
                .constrainAs(dot) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .size(pxToDp(dotSize.value))
                .background(Color.White, shape = CircleShape)
                .padding(2.dp)
                .background(Color.Black, shape = CircleShape)
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(ThemeColors.indicatorBar)
                .constrainAs(horizontal) {
                    // The bar starts at the right edge of the vertical line and overlaps its top
                    // by 1dp.
                    bottom.linkTo(vertical.top, (-1).dp)
                    start.linkTo(vertical.end)
                }
        )

        Text(
            text = stringResource(R.string.sportrecord_low),
            modifier = Modifier
                .constrainAs(text) {
                    start.linkTo(horizontal.start)
                    bottom.linkTo(horizontal.top)
                }
                .fillMaxWidth()
                .background(ThemeColors.textBackground)
                .padding(horizontal = 0.dp, vertical = 2.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

//根据年龄和高点点位 判断X координate
fun getSportXPosition(chartWidth: Int, age: Int): Int {
    // Each age band maps to a fixed fraction of the chart width, and half the dot is subtracted so
    // the dot is centred on that point. For width 1000, dot 54 and age 20: 1000*0.52 - 27 = 493.
    // Before measurement the width is 0, so the result is -10.
    return when (age) {
        in Int.MIN_VALUE..11 -> (chartWidth * 0.135 - dotSize.value / 2.0f).toInt()
        in 12..15 -> (chartWidth * 0.245 - dotSize.value / 2.0f).toInt()
        in 16..19 -> (chartWidth * 0.366 - dotSize.value / 2.0f).toInt()
        in 20..39 -> (chartWidth * 0.52 - dotSize.value / 2.0f).toInt()
        in 40..59 -> (chartWidth * 0.67 - dotSize.value / 2.0f).toInt()
        in 60..79 -> (chartWidth * 0.81 - dotSize.value / 2.0f).toInt()
        else -> (chartWidth * 0.935 - dotSize.value / 2.0f).toInt()
    }
}

/**
 * 根据传入的高度和Bpm值计算Y轴的偏移量
 *
 * @param chartHeight 总高度
 * @param currentBpm 当前的Bpm
 * @return Y轴的偏移量
 */
@Composable
fun getSportXTransLateY(chartHeight: Int, currentBpm: Int): Int {
    // Only the lower 89% of the height is used for the bpm scale.
    val pureHeight = chartHeight - 0.11f * chartHeight
    val result: Int
    // The scale is linear, with 60 bpm at pureHeight and 220 bpm at 0. For height 800, pureHeight
    // is 712, and bpm 140 gives 712 - 80*712/160 = 356. Values below 60, such as 40, give 801,
    // which goes beyond pureHeight.
    result = (pureHeight - (currentBpm - 60.0f) * pureHeight / 160).toInt()
    return result
}
