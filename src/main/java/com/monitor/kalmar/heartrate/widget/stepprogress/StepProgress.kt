/*
 * Draws a gradient bar with an indicator image placed along it according to currentProgress. The
 * thresholds in dataList split the bar into equal-width segments, whatever the numeric gap between
 * neighbours, and progress is interpolated linearly inside its segment. After layout, the bar's
 * measured width and the computed pixel offset are written into two top-level state holders. The
 * indicator reads the offset, so a change to it recomposes the image. Because these holders live
 * at file level, every StepProgress instance shares them.
 */
package com.monitor.kalmar.heartrate.widget.stepprogress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.utils.compose.pxToDp
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * Pixel distance of the indicator's left edge from the box start, from 0 up to containerWidth.
 */
val indicatorOffset= mutableIntStateOf(0)
/**
 * Bar width in pixels after the horizontal padding, so this is the drawable track only.
 */
val containerWidth= mutableIntStateOf(0)
@Preview
@Composable
fun StepProgress(
    currentProgress: Int=60,
    dataList: List<Int> = listOf(0, 60, 100, 220),
    colorList: List<Color> = listOf(
        Color(0xFF00C8FF),
        Color(0xFF03DB5B),
        Color(0xFFFF7700)
    )
){
    val indicatorSize = remember { 20.dp }
    // The bar is inset by half the indicator width on each side, so offsets 0 and containerWidth
    // centre the indicator over the bar's two ends.
    val indicatorHalfSize = remember { indicatorSize / 2 }
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(26.dp)){
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(18.dp)
            .padding(horizontal = indicatorHalfSize)
            .background(
                brush = Brush.horizontalGradient(
                    colors = colorList
                ),
                RoundedCornerShape(9.dp)
            )
            .align(Alignment.BottomCenter)
            .onGloballyPositioned {
                containerWidth.intValue = it.size.width
                // Each of the size minus one segments gets the same width. With the defaults and a
                // 300 px bar, that is 100 px per segment.
                val dataPerWidth = (containerWidth.intValue.toFloat() / (dataList.size - 1))
                val maxValue = dataList.last()
                val minValue = dataList[0]
                // Values outside the first and last thresholds are clamped to the bar ends.
                if (currentProgress >= maxValue)
                    indicatorOffset.intValue=containerWidth.intValue
                else if (currentProgress <= minValue)
                    indicatorOffset.intValue=0
                else {
                    // Interpolate the position inside the segment that contains the current progress
                    for (i in dataList.indices) {
                        // This skips i = 0, so each pass checks the segment between dataList[i -
                        // 1] and dataList[i].
                        if (i - 1 >= 0 && i - 1 <= dataList.size - 2) {
                            if (currentProgress <= dataList[i] && currentProgress >= dataList[i - 1]) {
                                // For the defaults, progress 60 matches at i = 1, giving 0 + 60/60
                                // × 100 = 100 px.
                                indicatorOffset.intValue=
                                    ((dataPerWidth * (i - 1)) + (currentProgress - dataList[i - 1]).toFloat() / (dataList[i] - dataList[i - 1]) * dataPerWidth).toInt()
                                // A value equal to an inner threshold lands at the end of the
                                // earlier segment.
                                break
                            }
                        }
                    }
                }


            },
            horizontalArrangement = Arrangement.Start){

        }
        // The offset is converted with pxToDp because Modifier.offset takes Dp.
        CustomImage(
            R.drawable.ic_progress_indicator,
            Modifier
                .width(indicatorSize)
                .height(16.dp)
                .align(Alignment.TopStart)
                .offset(pxToDp(indicatorOffset.intValue), y=0.dp),
            contentDescription = "indicator",
            contentScale = ContentScale.FillBounds
        )


    }



}
