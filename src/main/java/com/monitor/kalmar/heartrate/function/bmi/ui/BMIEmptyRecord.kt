/*
 * Shows a full-screen empty state for BMI records: a background image, a close icon, a centered
 * message and an add button. Two paths open the BMI edit screen: a tap anywhere on the box,
 * throttled through lastClickTime, and the add button, which logs an analytics event before
 * launching. The back callback defaults to a no-op so the preview can render without arguments.
 */
package com.monitor.kalmar.heartrate.function.bmi.ui

import analytics.EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.bmi.BMIEditActivity
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton

@Composable
@Preview
fun BMIEmptyRecord(onBackClickListener: () -> Unit={}) {

    val context = LocalContext.current
    // Remembered across recompositions and starting at 0, so the first tap always passes. It is
    // updated only on accepted taps. Example: accepted at 10_000 ms, a tap at 10_500 gives 9_700 <
    // 10_000 and is ignored, while a tap at 10_800 gives 10_000 >= 10_000 and launches.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = true, onClick = {
                // ignore clicks within 800 ms of the last accepted one
                val longTime = System.currentTimeMillis()
                if (longTime - 800 >= lastClickTime) {
                    BMIEditActivity.Launcher.start(context)
                    lastClickTime = longTime
                }
            })
    ) {
        CustomImage(
            resId = R.drawable.bg_bmi_alpha,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // Declared after the background image, so it is drawn on top of it inside the Box. Its
        // 24.dp padding applies to the close icon as well as the centered content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.backgroundColor)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            FitSystemWindowSpace()
            // Its own clickable takes taps on the icon, so those taps call onBackClickListener
            // instead of the box's launch handler.
            CustomImage(
                resId = R.drawable.back_close_icon,
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp)
                    .clickable { onBackClickListener() }
            )
            // Fills the space left below the close icon and centers the icon, message and button
            // both vertically and horizontally in it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomImage(resId = R.drawable.bmi_empty, modifier = Modifier.height(64.dp).width(64.dp))
                Text(
                    text = stringResource(id = R.string.no_content_please_add_height_and_weight),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp, 13.dp, 15.dp, 0.dp),
                    textAlign = TextAlign.Center,
                    color = ThemeColors.textColor,
                    fontSize = 18.sp
                )
                Spacer(modifier = Modifier.height(50.dp).fillMaxWidth())
                // This path does not check or update lastClickTime. It records the add click with
                // add_type "add" and function "BMI" before starting the edit screen.
                commonButton(textRes = R.string.run_add) {
                    EventTracker.logEvent(
                        "event_health_record_add_click", mapOf(
                            "add_type" to "add",
                            "function" to "BMI",
                        ),
                        null
                    )
                    BMIEditActivity.Launcher.start(context)
                }
            }
        }
    }
}
