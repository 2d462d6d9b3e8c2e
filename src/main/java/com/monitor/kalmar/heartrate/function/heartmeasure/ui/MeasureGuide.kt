package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * gotClick runs once per tap on the start button and is not invoked anywhere else.
 */
@Composable
fun MeasureGuide(
    gotClick: () -> Unit
) {
    // The three stops run top to bottom, with the lighter blue in the middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF024A9A),
                        Color(0xFF33ACF2),
                        Color(0xFF0358B6)
                    )
                )
            )
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (topColumn, button, footer) = createRefs()
            // Fractions are of the parent height. On an 800dp tall screen this line sits at 616dp,
            // and buttonLine sits at 672dp.
            val bottomLine = createGuidelineFromTop(0.77f)
            val buttonLine = createGuidelineFromBottom(0.16f)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(topColumn) {
                        // With both vertical ends linked and a wrapped height, the column is
                        // centred in the band above bottomLine.
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomLine)
                    },
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                Text(
                    modifier = Modifier.padding(bottom = 10.dp),
                    text = stringResource(id = R.string.text_heart_rate_monitor),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Medium
                )
                Box(modifier = Modifier.fillMaxWidth()) {

                    // The composition is loaded asynchronously, so it is null at first and
                    // LottieAnimation draws nothing until it arrives.
                    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.start_heart))
                    // Padding comes before aspectRatio, so the ratio applies to the inner box
                    // only. At 360dp width the animation is 330dp tall, and the Box is 409dp with
                    // the 79dp strip. Int.MAX_VALUE iterations keeps it looping.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 79.dp)
                            .aspectRatio(1.0909090909f),
                        iterations = Int.MAX_VALUE
                    )
                    // Gradient overlay at the bottom of the animation, carrying the hint text
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(158.dp)
                        .align(Alignment.BottomCenter)) {
                        // The box is 158dp and the padding is 79dp, so the stretched image covers
                        // the padding strip and the lowest 79dp of the animation.
                        CustomImage(
                            resId = R.drawable.gradient_bg,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds,
                            "gradient"
                        )
                        // This is declared after the image, so it draws on top of the gradient.
                        Text(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(start = 14.dp, end = 14.dp),
                            text = stringResource(id = R.string.text_put_finger_tip),
                            color = Color.White,
                            fontSize = 16.sp,
                            letterSpacing = 0.2.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }

            }
            // The 52dp button is centred between topColumn's bottom and buttonLine. Padding
            // applied before clip, background and clickable keeps the 32dp side margins outside
            // both the white shape and the tap area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .constrainAs(button) {
                        top.linkTo(topColumn.bottom)
                        bottom.linkTo(buttonLine)
                    }
                    .padding(horizontal = 32.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White)
                    .clickable { gotClick() }
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(id = R.string.str_start_test),
                    color = ThemeColors.buttonTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Padding comes before navigationBarsPadding, so the navigation-bar inset is added
            // inside the 14dp bottom margin.
            Text(
                modifier = Modifier
                    .padding(start = 14.dp, end = 14.dp, bottom = 14.dp)
                    .navigationBarsPadding()
                    .constrainAs(footer) {
                        bottom.linkTo(parent.bottom)
                    },
                text = stringResource(id = R.string.text_guide_hint),
                color = ThemeColors.hintColor,
                fontSize = 14.sp,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Left,
                lineHeight = 16.sp
            )


        }
    }
}
