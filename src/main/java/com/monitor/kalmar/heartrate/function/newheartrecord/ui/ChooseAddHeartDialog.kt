/*
 * Shows a full-screen dialog where the user picks how to add a heart-rate record, or closes it.
 * ChooseAddHeartDialog draws only while show is true and passes both callbacks unchanged to
 * ChooseAddTypeContent. That content stacks two option buttons and a close icon at the bottom of a
 * dimmed full-screen box. Closing always goes through onCLose, whether from the dialog's dismiss
 * request, the backdrop or the close icon. The options report through onClick with an integer
 * code, so the caller owns the show flag and must change it.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton

@Composable
fun ChooseAddHeartDialog(
    show: Boolean,
    onCLose: () -> Unit,
    onClick: (type: Int) -> Unit
) {
    // Returning early keeps Dialog out of the composition entirely, so hiding depends only on the
    // caller setting show to false.
    if (!show) return
    // usePlatformDefaultWidth = false lets the content span the whole window width, which the
    // full-size backdrop below relies on; a dismiss request from back press or an outside tap ends
    // in onCLose.
    Dialog(
        onDismissRequest = onCLose, properties = DialogProperties(
            usePlatformDefaultWidth = false, dismissOnClickOutside = true
        )
    ) {
        ChooseAddTypeContent(
            onCLose = onCLose, onClick = onClick
        )
    }
}

@Composable
fun ChooseAddTypeContent(onCLose: () -> Unit, onClick: (type: Int) -> Unit) {
    // This box covers the whole dialog window and acts as the backdrop, so a tap on it that no
    // button takes runs onCLose.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.DialogBackground)
            .clickAlpha { onCLose() }
    ) {
        // Aligned to BottomCenter, so the options sit at the foot of the screen with the close
        // icon placed last.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Option codes are 1 for the manual entry and 0 for the camera (_type_ad) button, as the
            // callers read them. Choosing one does not call onCLose, so the caller must also hide
            // the dialog.
            commonButton(modifier = Modifier
                .padding(top = 4.dp, bottom = 4.dp)
                .fillMaxWidth(),
                textRes = R.string.record_add_heart_rate_type_manual,
                onClick = { onClick.invoke(1) })
            // Modifier order sets the size: padding comes after fillMaxWidth and height(52.dp) but
            // before background and border, so on a 360dp-wide window the painted button is 296dp
            // wide and 52dp tall.
            Button(
                onClick = {
                    onClick.invoke(0)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 32.dp)
                    .background(color = ThemeColors.ButtonBackground, shape = RoundedCornerShape(18.dp))
                    .border(
                        BorderStroke(1.dp, ThemeColors.ButtonBorder), RoundedCornerShape(21.dp)
                    ),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.ButtonBackground)
            ) {
                Text(text = stringResource(id = R.string.record_add_heart_rate_type_ad))
            }
            // The close icon calls onCLose just like the backdrop, and its 52dp bottom padding
            // keeps it clear of the screen edge.
            CustomImage(
                resId = R.mipmap.icon_heart_rate_dialog_close,
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 52.dp)
                    .clickAlpha { onCLose() },
                contentDescription = "close"
            )
        }
    }
}
