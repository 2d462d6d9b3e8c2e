/*
 * Shows a delete confirmation as a full-window dialog, with a message and No/Yes buttons in a card
 * at the bottom of the screen. DeleteSureDialog only wraps DeleteSureContent in a Dialog and
 * passes its three arguments through unchanged. The cancel callback serves both the No button and
 * any dismiss request, while confirm is reached only through Yes. The message is a string resource
 * id, so callers pass a resource rather than text.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

/**
 * onDismissRequest is cancel, so a back press or a tap outside runs the same callback as No.
 * Turning off usePlatformDefaultWidth lets the content span the full window width instead of the
 * platform's dialog width.
 */
@Composable
fun DeleteSureDialog(cancel: () -> Unit = {},
                     confirm: () -> Unit = {},
                     content: Int = R.string.UHMNB
) {
    Dialog(
        onDismissRequest = cancel,
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // The same callbacks and resource id are passed on, so the dialog itself holds no state.
        DeleteSureContent(cancel, confirm, content)
    }

}

/**
 * Can be placed without the Dialog wrapper. content is resolved through stringResource at
 * composition time, so it must be a valid string resource id.
 */
@Composable
fun DeleteSureContent(cancel: () -> Unit = {},
                      confirm: () -> Unit = {},
                      content: Int = R.string.UHMNB) {
    // The outer column fills the whole dialog window with ThemeColors.background.
    // Arrangement.Bottom pushes the card to the bottom edge.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(ThemeColors.background),
        verticalArrangement = Arrangement.Bottom
    ) {
        // RoundedCornerShape with two sizes rounds only the top-start and top-end corners by 28dp.
        // The bottom corners stay square, so the card sits flush against the screen's lower edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(min = 192.dp, max = 250.dp)
                .background(Color.White, RoundedCornerShape(28.dp, 28.dp))
        ) {
            // The message is centred, with 24dp padding on the sides and top and no bottom
            // padding. The button row's own top padding supplies that gap.
            Text(
                text = stringResource(content),
                modifier =
                    Modifier
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = ThemeColors.text,
                fontSize = 25.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            )

            // The 36dp top padding separates the buttons from the message, and the 10dp bottom
            // padding keeps them off the screen edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 10.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, true) on both buttons splits the row's remaining width equally. The
                // cancel colour is set both as the modifier background and as the containerColor.
                Button(
                    modifier = Modifier
                        .weight(1f, true)
                        .height(52.dp).background(ThemeColors.cancelButton, RoundedCornerShape(18.dp)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ThemeColors.cancelButton
                    ),
                    onClick = cancel,
                    content = {
                        Text(
                            text = "No",
                            fontSize = 18.sp,
                            lineHeight = 20.sp,
                            fontStyle = FontStyle.Normal,
                            fontFamily = FontFamily.SansSerif,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight(400),
                            color = Color.White,
                        )
                    }
                )

                // The 12dp start padding comes before weight, so it forms the gap between the two
                // buttons inside this button's share of the width. The Yes label uses weight 500,
                // against 400 for No.
                Button(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f, true)
                        .height(52.dp).background(ThemeColors.confirmButton, RoundedCornerShape(18.dp)),
                    onClick = confirm,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ThemeColors.confirmButton
                    ),
                    content = {
                        Text(
                            text = "Yes",
                            fontSize = 18.sp,
                            lineHeight = 20.sp,
                            fontStyle = FontStyle.Normal,
                            fontFamily = FontFamily.SansSerif,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight(500),
                            color = Color.White,
                        )
                    }
                )
            }
        }
    }
}
