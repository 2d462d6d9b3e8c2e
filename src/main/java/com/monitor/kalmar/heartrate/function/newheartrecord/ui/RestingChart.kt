/*
 * Draws a resting heart-rate chart image and lays a labelled marker over it, placed by age across
 * and by bpm up the image. Every time the image is laid out it writes its pixel size and a derived
 * circle size into the top-level states canvasWidth, canvasHeight and circleSize. RestingChart
 * reads those states to offset either HighIndicator or LowIndicator, so a size change recomposes
 * the chart and moves the marker. Before the first layout canvasWidth and canvasHeight are 0, so
 * the first frame uses offsets computed from zero sizes.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.ui.layout.ContentScale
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
 * Shared, file-level state written by the chart image and read when offsets and circle sizes are
 * computed, so every RestingChart on screen shares one set of values.
 */
val canvasWidth = mutableStateOf(0)
val canvasHeight = mutableStateOf(0)
/**
 * Fixed height of both indicator layouts; the marker circle sits on their bottom edge.
 */
private val indicatorSize = 54.dp
/**
 * Circle diameter in pixels, 20 until the chart is first laid out and then width times sizeScale.
 */
val circleSize = mutableStateOf(20)
// Indicator circle size relative to the chart image width
val sizeScale = 0.054421768f

@Composable
fun Diagonal(
    modifier: Modifier
) {
    // The fixed 21x23dp box makes the line slope from the bottom-left corner to the top-right.
    Canvas(modifier = modifier.width(21.dp).height(23.dp)) {
        // This local shadows the top-level canvasWidth state and holds this canvas's own size in
        // pixels.
        val canvasWidth = size.width
        val canvasHeight = size.height
        drawLine(
            color = ThemeColors.lineColor,
            start = Offset(0f, canvasHeight), // 起點
            end = Offset(canvasWidth, 0f), // 終點
            strokeWidth = 1.dp.toPx() // 線條粗細
        )
    }
}


@Composable
fun HighIndicator(modifier: Modifier) {
    // With a minimum intrinsic width, the fillMaxWidth bar and label fill the layout's narrowest
    // fitting width rather than the whole parent.
    ConstraintLayout(
        modifier = modifier.height(indicatorSize).width(IntrinsicSize.Min)
    ) {
        // The circle sits at the bottom-start, the diagonal rises from 8dp inside it, and the bar
        // and label run right from the diagonal's top end.
        val (circle, diagonal, verticalLine, textLine) = createRefs()
        Diagonal(modifier = Modifier.constrainAs(diagonal) {
            start.linkTo(parent.start, margin = 8.dp)
            bottom.linkTo(parent.bottom, margin = 8.dp)
        })
        Spacer(modifier = Modifier
                .constrainAs(circle) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .size(pxToDp(circleSize.value))
                .background(Color.White, CircleShape)
                .padding(2.dp)
                .background(Color.Black, CircleShape))
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(3.dp)
            .background(ThemeColors.barColor)
            .constrainAs(verticalLine) {
                // The negative margin overlaps the bar with the diagonal by 1dp so the two strokes
                // join.
                bottom.linkTo(diagonal.top, (-1).dp)
                start.linkTo(diagonal.end)
            })
        Text(
            text = stringResource(R.string.resting_high),
            modifier = Modifier
                .constrainAs(textLine) {
                    start.linkTo(verticalLine.start)
                    bottom.linkTo(verticalLine.top)
                }
                .fillMaxWidth()
                .background(ThemeColors.labelBackgroundColor)
                .padding(vertical = 2.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

    }
}


@Composable
fun LowIndicator(modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier.height(indicatorSize).width(IntrinsicSize.Min)
    ) {
        // A 41dp vertical line centred on the circle rises to the bar, and the label sits on top
        // of the bar.
        val (circle, verticalLine, horizontalLine, textLine) = createRefs()

        Spacer(
            modifier = Modifier.constrainAs(verticalLine) {
                start.linkTo(circle.start)
                end.linkTo(circle.end)
                // The 6dp bottom margin starts the line above the circle's bottom edge.
                bottom.linkTo(parent.bottom, margin = 6.dp)
            }.width(1.dp).height(41.dp).background(ThemeColors.lineColor)
        )

        Spacer(
            modifier = Modifier
                .constrainAs(circle) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .size(pxToDp(circleSize.value))
                .background(Color.White, CircleShape)
                .padding(2.dp)
                .background(Color.Black, CircleShape)
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(ThemeColors.barColor)
                .constrainAs(horizontalLine) {
                    // The bar overlaps the top of the vertical line by 1dp, as in HighIndicator.
                    bottom.linkTo(verticalLine.top, (-1).dp)
                    start.linkTo(verticalLine.end)
                }
        )

        Text(
            text = stringResource(R.string.resting_low),
            modifier = Modifier.constrainAs(textLine) {
                    start.linkTo(horizontalLine.start)
                    bottom.linkTo(horizontalLine.top)
                }
                .fillMaxWidth().background(ThemeColors.labelBackgroundColor)
                .padding(vertical = 2.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}


@Composable
@Preview(showBackground = true)
fun RestingChart(age: Int = 10, currentBpm: Int = 85) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 11.dp, end = 32.dp)
    ) {
        // The 37dp spacer leaves room above the image, because the offset places the indicator's
        // top-left corner and the label sits above the circle.
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(37.dp))
            CustomImage(
                resId = R.drawable.img_resting_chart,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.262f)
                    .onGloballyPositioned {
                        // This runs on every layout pass, so a new width, for example after
                        // rotation, updates the states and moves the marker.
                        canvasWidth.value = it.size.width
                        canvasHeight.value = it.size.height
                        // A 1000 px wide image gives (1000 * 0.054421768).toInt() = 54 px.
                        circleSize.value = (canvasWidth.value * sizeScale).toInt()
                    },
                contentScale = ContentScale.FillBounds,
                contentDescription = ""
            )
        }

        // Bpm in 101..130 gets the High label and 40..100 the Low label; any other value draws no
        // indicator.
        if (currentBpm in 101..130) {

            HighIndicator(
                modifier = Modifier.offset(
                    x = pxToDp(getXTranslateX(canvasWidth.value, age)),
                    y = pxToDp(getXTransLateY(canvasHeight.value, currentBpm)),
                )
            )
        } else if (currentBpm in 40..100) {
            LowIndicator(
                modifier = Modifier.offset(
                    x = pxToDp(getXTranslateX(canvasWidth.value, age)),
                    y = pxToDp(getXTransLateY(canvasHeight.value, currentBpm)),
                )
            )
        }

    }


}

/**
 * Picks the x position of the age column as a fraction of the image width, then shifts left by
 * half the circle so its centre sits on that column.
 */
fun getXTranslateX(canvasWidth:Int,age:Int): Int {
    val translateX = when {
        age < 3 -> {
            canvasWidth * 0.135
        }

        age in 3..4 -> {
            canvasWidth * 0.245
        }

        age in 5..6 -> {
            canvasWidth * 0.366
        }

        age in 7..9 -> {
            canvasWidth * 0.470
        }

        age in 10..15 -> {
            canvasWidth * 0.596
        }

        age in 16..39 -> {
            canvasWidth * 0.710
        }

        age in 40..69 -> {
            canvasWidth * 0.826
        }

        else -> {
            canvasWidth * 0.935
        }
    }

   // For age 10 with a 1000 px width and a 54 px circle: 1000 * 0.596 = 596, minus 27 gives 569.
   return (translateX - circleSize.value.toFloat() / 2).toInt()

}

@Composable
fun getXTransLateY(canvasHeight:Int,currentBpm:Int):Int{

    // Only the top 89% of the height is used for the bpm scale, which leaves the bottom 11% below
    // bpm 40.
    val canvasHeightFT = canvasHeight.toFloat() - 0.11f * canvasHeight.toFloat()

    // The scale is linear over 40..130 bpm, with bpm 40 at the bottom of that range and 130 at the
    // top (0). For a height of 800: canvasHeightFT = 712, and bpm 85 gives 712 - 45 * 712 / 90 =
    // 356.
    return (canvasHeightFT - ((currentBpm.toFloat() - 40f) * canvasHeightFT / 90f)).toInt()
}
