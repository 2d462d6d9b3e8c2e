/*
 * Shows a notification-settings prompt in a dialog that spans the full width. NotificationDialog
 * controls its visibility through the MutableState it is given and wraps NotificationContent.
 * NotificationContent stacks a gradient card under a header image. Dismissing the dialog runs
 * cancel and then hides it, while the card's button only forwards sureClick.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.stringResource
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.commonButton
import com.monitor.kalmar.heartrate.widget.CustomImage
import analytics.EventTracker

/**
 * Draws the card and the header image. If sureClick is null, the button does nothing.
 */
@Composable
fun NotificationContent(sureClick: (() -> Unit)? = null) {
    // Box stacks its children from the top start, so the image declared after the Column is drawn
    // over the card's upper part.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(14.dp)
    ){
        // The 38dp top padding starts the card below the image's top edge. The 280dp card gets a
        // vertical gradient from the dialog color to white, clipped to 24dp corners.
        Column(
            modifier = Modifier.padding(top = 38.dp)
                .fillMaxWidth()
                .height(280.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            ThemeColors.dialogGradientStart, Color.White
                        )
                    ), RoundedCornerShape(24.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card starts at 38dp, so this spacer ends at 136dp, while the 152dp image reaches
            // 16dp further and overlaps the title.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(98.dp)
            ) {
                // Leaves room below the header image drawn on top
            }
            Text(
                text = stringResource(R.string.notification_setting),
                color = ThemeColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.please_go_to_settings),
                Modifier
                    .padding(start = 18.dp, top = 14.dp, end = 18.dp, bottom = 0.dp),
                color = ThemeColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // The click is only forwarded and does not change visibility, so closing the dialog
            // after it is left to the caller through the shared state.
            commonButton(
                modifier = Modifier.padding(start = 0.dp, top = 26.dp, end = 0.dp, bottom = 20.dp).fillMaxWidth(),
                textRes = R.string.go_to_setting,
                onClick = {
                    sureClick?.invoke()
                }
            )
        }
        CustomImage(
            resId = R.drawable.guide_dialog_bg,
            modifier = Modifier
                .fillMaxWidth()
                .height(152.dp),
        )
    }
}

/**
 * The preview works without arguments because every parameter has a default, and the default state
 * starts visible.
 */
@Preview
@Composable
fun NotificationDialog(
    show: MutableState<Boolean> = mutableStateOf(true),
    cancel: (() -> Unit)? = null,
    sureClick: (() -> Unit)? = null
) {
    // remember returns the passed MutableState itself, so setting isShow writes back to the
    // caller's state and the caller can also open or close the dialog through it.
    var isShow by remember { show }
    if (isShow) {
        // Logged while the visible branch is composed, with null as the first argument.
        EventTracker.track(null, "event_notifications_guide_page_show")
        // A back press or an outside tap runs cancel before hiding. usePlatformDefaultWidth set to
        // false lets the content span the window width instead of the platform's dialog width.
        Dialog(
            onDismissRequest = {
                cancel?.invoke()
                isShow = false
            },
            properties = DialogProperties(
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // sureClick is passed through unchanged, so the button has no effect when it is null.
            NotificationContent(sureClick)
        }
    }
}
