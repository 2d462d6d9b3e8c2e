/*
 * Shows the empty state of the heart record screen: a full-size background image, then a centred
 * group holding an icon, a hint, a measure button and an add button. Clicks go out only through
 * the onMeasure and onAdd callbacks, so the caller decides what each action does. The outer box
 * also sends taps on its own area to onAdd, the same callback as the lower button.
 */
package com.monitor.kalmar.heartrate.function.heartrecord.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton

/**
 * Preview can render this without arguments because every callback defaults to an empty lambda.
 */
@Preview
@Composable
fun HeartRecordEmptyRecord(
    onMeasure: () -> Unit = {},
    onAdd: () -> Unit = {},
    onBackClickListener: () -> Unit = {}
) {
    // The background colour shows wherever the image below leaves space uncovered. Taps that reach
    // the box's clickAlpha modifier call onAdd.
    Box(modifier = Modifier.background(ThemeColors.background).clickAlpha(onClick = { onAdd() })) {
        // Drawn over the box background colour and beneath the column below.
        CustomImage(
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
            resId = R.mipmap.bg_empty_record
        )
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // This spacer comes first in a top-arranged column, so the centred content below
            // starts after whatever height it takes.
            FitSystemWindowSpace()
            // Inside a Column, fillMaxSize takes only the height left after the spacer, so the
            // vertical centring happens within that remaining area.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CustomImage(
                    modifier = Modifier
                        .height(64.dp)
                        .width(64.dp),
                    resId = R.mipmap.empty_record,
                )
                // The padding keeps the hint 15dp from each side and puts a 13dp gap between it
                // and the icon above.
                Text(
                    text = stringResource(id = R.string.record_empty_hint),
                    textAlign = TextAlign.Center,
                    color = ThemeColors.textColor,
                    fontSize = 18.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 15.dp,
                            end = 15.dp,
                            top = 13.dp,
                            bottom = 0.dp,
                        ),
                )
                // Sets a fixed 50dp gap between the hint and the measure button.
                Spacer(
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                )
                // The trailing lambda is the click handler, and it forwards to onMeasure.
                commonButton(
                    modifier = Modifier.fillMaxWidth(),
                    textRes = R.string.measure_now,
                ) {
                    onMeasure()
                }
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxWidth(),
                )
                // Padding comes first in the chain, so the 52dp height, background and border all
                // sit inside the 32dp horizontal inset. containerColor uses the same buttonColor
                // as the modifier background, so the Button's own surface matches it.
                Button(
                    onClick = {
                        onAdd()
                    },
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .height(52.dp)
                        .fillMaxWidth()
                        .background(ThemeColors.buttonColor, RoundedCornerShape(18.dp))
                        .border(BorderStroke(1.dp, ThemeColors.borderColor), RoundedCornerShape(21.dp)),
                    colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.buttonColor),
                ) {
                    // The label uses the same text colour as the hint, at 16sp instead of 18sp.
                    Text(
                        text = stringResource(id = R.string.add_selfData),
                        color = ThemeColors.textColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
