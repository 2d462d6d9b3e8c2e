/*
 * Shows a full-width modal card asking the user to allow camera access, with a title, a
 * description, a highlighted panel about camera use and a single confirm button.
 * CameraPermissionDialog decides whether anything is shown, reports analytics events tagged with
 * the camera permission name and wraps the content in a Dialog. ContentLayout draws the card and
 * passes the confirm click back up. No permission request is made here; confirm only logs an event
 * and forwards to onConfirmClick.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import analytics.EventTracker
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.commonButton

/**
 * The preview relies on the default arguments, so it renders the dialog as shown with no-op
 * callbacks.
 */
@Preview(
    heightDp = 640,
    widthDp = 360
)
@Composable
fun CameraPermissionDialog(
    isShow: Boolean = true,
    onConfirmClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {}
) {
    // When isShow is false nothing is composed and no event is tracked, so the caller hides the
    // dialog by passing false, for example from its dismiss callback.
    if (isShow) {
        // The same map goes to both the show and confirm events, so both carry the value
        // "android.permission.CAMERA".
        val param = hashMapOf<String, Any>(
            "authority" to Manifest.permission.CAMERA
        )

        // Reported on every composition while the dialog is shown
        EventTracker.track("authority_dialog_show", param, null)
        // With usePlatformDefaultWidth off, the content's fillMaxWidth spans the whole window,
        // leaving the card's 16dp padding as the only side margin. A tap outside the card calls
        // onDismissRequest.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // The confirm event is tracked before the caller's callback runs, so it is logged even
            // if that callback hides the dialog.
            ContentLayout(
                onConfirmClick = {
                    EventTracker.track("authority_dialog_confirm", param, null)
                    onConfirmClick.invoke()
                }, onCancelClick = { onDismissRequest() }
            )
        }
    }
}

@Composable
fun ContentLayout(onConfirmClick: () -> Unit, onCancelClick: () -> Unit) {
    // Padding comes before background, so the white rounded card is inset 16dp instead of the
    // padding area being painted white.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 16.dp)
            .background(
                color = Color.White, shape = RoundedCornerShape(24.dp)
            )
    ) {
        Text(
            text = stringResource(id = R.string.app_authority_title_camera),
            modifier = Modifier
                .padding(
                    start = 24.dp, top = 24.dp, end = 24.dp
                )
                .fillMaxWidth(),
            color = Color(0, 0, 0, 204),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.app_authority_desc_camera),
            modifier = Modifier
                .padding(
                    start = 24.dp, top = 12.dp, end = 24.dp
                )
                .fillMaxWidth(),
            color = Color(0, 0, 0, 204),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )

        // The same padding-then-background order insets this panel 16dp inside the card. The panel
        // adds no inner padding, so each text below sets its own.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp)
                .background(
                    color = ThemeColors.buttonBackground, shape = RoundedCornerShape(10.dp)
                )
        ) {
            Text(
                text = stringResource(id = R.string.android_app_camera_use_title),
                modifier = Modifier
                    .padding(
                        start = 16.dp, top = 20.dp, end = 16.dp
                    )
                    .fillMaxWidth(),
                color = ThemeColors.titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            Text(
                text = stringResource(id = R.string.android_app_camera_use_content),
                modifier = Modifier
                    .padding(
                        start = 16.dp, top = 12.dp, end = 16.dp, bottom = 20.dp
                    )
                    .fillMaxWidth(),
                color = ThemeColors.bodyColor,
                fontSize = 16.sp,
                lineHeight = 21.sp
            )
        }

        // This button is the card's only action, and its click goes through onConfirmClick.
        commonButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 4.dp, bottom = 6.dp
                ),
            textRes = R.string.confirm,
            onClick = { onConfirmClick() }
        )
    }
}
