/*
 * Shared Compose widgets: a fade-in and fade-out visibility wrapper, a full-width primary button
 * and a small text "skip" button. Both buttons run the same 800 ms click guard, held in remembered
 * state, so a fast double tap calls the callback once. The lower-case and short-named functions
 * only pass their arguments to the capitalised ones, so any change to how the UI looks belongs in
 * the capitalised ones.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R

@Composable
fun AnimatedVisibilityWithCustomDuration(
    visible: Boolean,
    customDurationMillis: Int = 300,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Both the enter and exit fades take their length from customDurationMillis, so with the
    // default of 300 each fade lasts 300 ms.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = keyframes {
            // A keyframes spec with only a duration has no points in between, so alpha simply goes
            // from start to end over that time.
            durationMillis = customDurationMillis
        }, initialAlpha = 0f),
        exit = fadeOut(animationSpec = keyframes {
            durationMillis = customDurationMillis
        }, targetAlpha = 0f)
    ) {
        content()
    }
}

/** AnimatedVisibilityWithCustomDuration under the name the measure screen calls. */
@Composable
fun animatedVisibilityWithCustomDuration(
    visible: Boolean,
    customDurationMillis: Int = 300,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = AnimatedVisibilityWithCustomDuration(visible, customDurationMillis, modifier, content)

/**
 * An image stretched with FillBounds fills the outer box, and a 52 dp gradient bar sits on top at
 * its centre as the touch target.
 */
@Composable
fun CommonButton(modifier: Modifier = Modifier, @StringRes content: Int, click: () -> Unit) {
    // Padding comes after height, so the 32 dp inset is only horizontal and the background image
    // is drawn inside it.
    Box(
        modifier = modifier
            .height(84.dp)
            .padding(horizontal = 32.dp)
    ) {
        CustomImage(
            resId = R.drawable.bg_button_new,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            contentScale = ContentScale.FillBounds,
            contentDescription = "bg"
        )
        // Ignores clicks that arrive within 800 ms of the last accepted one
        val lastClickTime = remember { mutableLongStateOf(0L) }
        // Clip comes before clickable and background, so the press ripple and the gradient both
        // keep the 18 dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(18.dp))
                .clickable(enabled = true, onClick = {
                    val cTime = System.currentTimeMillis()
                    if (cTime - 800 >= lastClickTime.longValue) {
                        click()
                        // The time is saved only after an accepted click, so skipped taps never
                        // push the window out. For example, after an accepted click at 10000 ms, a
                        // tap at 10500 gives 9700 < 10000 and is ignored, while one at 10800 gives
                        // 10000 >= 10000 and goes through. The first tap always passes because the
                        // stored value starts at 0.
                        lastClickTime.longValue = cTime
                    }
                })
                .background(
                    brush = Brush.verticalGradient(listOf(Color(0xFF4A8AFF), Color(0xFF0D60F5)))
                )
        ) {
            Text(
                text = stringResource(id = content),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/** The button under the names its callers use; the drawing is CommonButton's. */
@Composable
fun commonButton(modifier: Modifier = Modifier, @StringRes textRes: Int, onClick: () -> Unit) =
    CommonButton(modifier, textRes, onClick)

/**
 * Another name for CommonButton with the text resource passed as btnId.
 */
@Composable
fun CommonBtn(modifier: Modifier = Modifier, @StringRes btnId: Int, click: () -> Unit) =
    CommonButton(modifier, btnId, click)

/**
 * A 56×26 dp transparent box with centred text, which keeps the tap area small and without a
 * visible background.
 */
@Composable
fun SkipButton(modifier: Modifier = Modifier, @StringRes content: Int, click: () -> Unit) {
    // Ignores clicks that arrive within 800 ms of the last accepted one
    val lastClickTime = remember { mutableLongStateOf(0L) }
    Box(
        modifier = modifier
            .height(26.dp)
            .width(56.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Transparent)
            .clickable(enabled = true, onClick = {
                val cTime = System.currentTimeMillis()
                if (cTime - 800 >= lastClickTime.longValue) {
                    click()
                    lastClickTime.longValue = cTime
                }
            })
    ) {
        Text(
            text = stringResource(id = content),
            modifier = Modifier.align(Alignment.Center),
            color = Color(0x801260EE),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
