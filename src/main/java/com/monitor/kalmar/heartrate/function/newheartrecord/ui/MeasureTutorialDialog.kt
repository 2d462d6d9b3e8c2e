/*
 * Shows a how-to-measure tutorial as an animated dialog, with the caller owning whether it is
 * visible. MeasureTutorialDialog logs an analytics event when show turns true and hands
 * MeasureTutorialContent to animateDialog. The content is one scrolling column: a looping Lottie
 * animation with a close icon over its corner, headings and instruction texts, a confirm button
 * and a footer note. The close icon and the button both only call onClose, so hiding the dialog is
 * up to the caller changing show.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import analytics.EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton

/**
 * This function never sets show itself, so the dialog stays up until the caller reacts to onClose.
 */
@Composable
fun MeasureTutorialDialog(show: Boolean, onClose: () -> Unit) {
    // This runs as an effect keyed on show, so the event is logged once per opening, not on
    // every recomposition while show is true.
    LaunchedEffect(show) {
        // The effect also runs on first composition and when show goes back to false; this check
        // keeps those runs from logging.
        if (show) {
            EventTracker.logEvent(null, "event_heartrate_measure_tips_show")
        }
    }
    // show and onClose are passed to animateDialog along with the content lambda.
    animateDialog(show, onClose) {
        MeasureTutorialContent(show, onClose)
    }
}

/**
 * With the defaults, calling this with no arguments gives content whose close icon and button do
 * nothing.
 */
@Composable
fun MeasureTutorialContent(show: Boolean = false, onClose: () -> Unit = {}) {
    // Modifier order matters here: padding comes before background, so the top 32dp stays
    // transparent and the white panel with rounded top corners starts below it. verticalScroll
    // comes first, so that gap scrolls along with the content.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = 32.dp)
            .background(Color.White, RoundedCornerShape(28.dp, 28.dp, 0.dp, 0.dp)),
        Arrangement.Top
    ) {
        // The Box stacks the close icon on the animation; both have a 16dp top padding, so the
        // icon lines up with the animation's top-right corner.
        Box(Modifier.padding(horizontal = 16.dp)) {
            // aspectRatio(1f) after fillMaxWidth sizes the animation as a square as wide as the
            // Box minus its 16dp side padding.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.tutorial_anim_lottie))
            LottieAnimation(
                composition,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .aspectRatio(1f),
                iterations = LottieConstants.IterateForever
            )
            // Starting at 0 lets the first tap through. Example: a tap at 10000 passes and stores
            // 10000. A tap at 10500 fails because 9700 < 10000. A tap at 10800 passes because
            // 10000 >= 10000.
            var lastClickTime by remember { mutableLongStateOf(0L) }
            CustomImage(
                resId = R.drawable.close_alert,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .clickable(true) {
                        // Ignore taps that come within 800 ms of the last handled one
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - 800 >= lastClickTime) {
                            onClose()
                            // The time is stored only for handled taps, so ignored taps do not
                            // push the window forward.
                            lastClickTime = currentTimeMillis
                        }
                    },
                contentScale = ContentScale.Fit,
            )
        }

        // Headings use 22sp bold and body texts use 18sp. Color(0xCC1A1A1A) is a dark gray at
        // about 80% opacity.
        Text(
            text = stringResource(R.string.how_to_measure),
            modifier = Modifier.padding(start = 18.dp, top = 29.dp, end = 18.dp),
            color = Color(0xCC1A1A1A),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.measurements_1_and_2),
            modifier = Modifier.padding(start = 18.dp, top = 8.dp, end = 18.dp),
            color = Color(0xCC1A1A1A),
            fontSize = 18.sp,
            lineHeight = 22.sp,
        )

        Text(
            text = stringResource(R.string.measurements_3_and_4),
            modifier = Modifier.padding(start = 18.dp, top = 24.dp, end = 18.dp),
            color = Color(0xCC1A1A1A),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp
        )
        Text(
            text = stringResource(R.string.touch_your_face),
            modifier = Modifier.padding(start = 18.dp, top = 8.dp, end = 18.dp),
            color = Color(0xCC1A1A1A),
            fontSize = 18.sp,
            lineHeight = 22.sp,
        )

        Text(
            text = stringResource(R.string.dont_do_any_exercises),
            modifier = Modifier.padding(start = 18.dp, top = 10.dp, end = 18.dp),
            color = Color(0xCC1A1A1A),
            fontSize = 18.sp,
            lineHeight = 22.sp,
        )

        Text(
            text = stringResource(R.string.stay_still_before_measure),
            modifier = Modifier.padding(start = 18.dp, top = 10.dp, end = 18.dp),
            color = Color(0xCC1A1A1A),
            fontSize = 18.sp,
            lineHeight = 22.sp,
        )

        // Each tap on this button calls onClose directly, without the 800 ms check used by the
        // close icon.
        commonButton(
            Modifier
                .fillMaxWidth()
                .padding(top = 14.dp), R.string.got_it_app
        ) {
            onClose.invoke()
        }

        // This footer has no top padding, so it sits right under the button, and its 16dp bottom
        // padding ends the scroll area.
        Text(
            text = stringResource(R.string.wellness_recommendation),
            modifier = Modifier.padding(
                start = 18.dp,
                end = 18.dp,
                bottom = 16.dp
            ),
            color = Color(0xCC1A1A1A),
            fontSize = 14.sp,
            lineHeight = 16.sp
        )
    }
}
