/*
 * Shows a confirmation dialog that asks the user to confirm before closing. It offers cancel and
 * confirm buttons and logs analytics for the showing and for each tap. BackInterceptDialog reads a
 * shared Boolean state, logs a show event and hosts BackInterceptContent in a full-width Dialog.
 * The content draws the card and sends each tap first to an event log and then to the caller's
 * callback. The same function string tags every event, and the two wrappers below pass their
 * arguments straight through.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import analytics.EventTracker
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

@Preview
@Composable
fun BackInterceptContent(function: String, sureClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
    // Padding comes before background, so the white rounded card sits 28dp in from each side of
    // the full-width dialog window instead of filling it.
    Column(
        modifier = Modifier
            .padding(horizontal = 28.dp)
            .background(Color.White, RoundedCornerShape(36.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.ad_dialog_before_close),
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                .fillMaxWidth(),
            color = Color(0xcc000000),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Both boxes take weight 1f, so they split the row width evenly, and their 4dp end and
        // start paddings leave an 8dp gap between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(1f)
                    .height(48.dp)
                    .background(ThemeColors.secondaryButton, RoundedCornerShape(18.dp))
                    .clickSelectorBg(style = alternateSelectorStyle()) {
                        // The tap is logged before the callback runs, so the close event is still
                        // recorded when cancelClick is null. Neither button clears the show flag,
                        // so the dialog stays open unless the callback changes that state.
                        EventTracker.logEvent(
                            null,
                            key = "event_health_record_redeem_dialog_close",
                            paramsKey = "function",
                            paramsVal = function
                        )
                        cancelClick?.invoke()
                    }, contentAlignment = Alignment.Center
            ) {
                // Two lines at 17sp line height fit inside the 48dp box, and longer labels are cut
                // with an ellipsis.
                Text(
                    text = stringResource(R.string.ad_dialog_before_close_cancel),
                    color = ThemeColors.secondaryButtonText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(1f)
                    .height(48.dp)
                    .clickSelectorBg(style = defaultSelectorStyle()) {
                        // This follows the same order as cancel: it logs the confirm event with
                        // the function tag, then calls sureClick if one was given.
                        EventTracker.logEvent(
                            null,
                            key = "event_health_record_redeem_dialog_confirm",
                            paramsKey = "function",
                            paramsVal = function
                        )
                        sureClick?.invoke()
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.ad_dialog_before_close_sure),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

}

/**
 * Visibility lives in show, which the caller normally shares. Setting it false from outside
 * removes the dialog, and a dismiss request sets it false here. The default state is rebuilt on
 * every call, but only the first one ever reaches isShow.
 */
@Composable
fun BackInterceptDialog(
    function: String,
    show: MutableState<Boolean> = mutableStateOf(true),
    sureClick: (() -> Unit)? = null,
    cancelClick: (() -> Unit)? = null
) {
    // remember has no key, so isShow keeps the first MutableState passed in. A different state
    // object passed on a later recomposition is not read or written.
    val isShow = remember { show }
    if (isShow.value) {
        // This runs in an effect that starts when the dialog enters composition, so the show
        // event is logged once per opening, not on every recomposition.
        LaunchedEffect(Unit) {
            EventTracker.logEvent(
                null,
                key = "event_health_record_redeem_dialog_show",
                paramsKey = "function",
                paramsVal = function
            )
        }
        // Clicks outside are ignored, so only a dismiss request such as the back key, or a
        // callback that clears the state, closes it. With usePlatformDefaultWidth false, the
        // content's own 28dp padding sets the width.
        Dialog(
            onDismissRequest = {
                isShow.value = false
            },
            properties = DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            BackInterceptContent(function, sureClick, cancelClick)
        }
    }
}

/** The exit-confirm dialog under the names the record screens use; it is BackInterceptDialog. */
@Composable
fun DialogWithEditText(
    trackingSource: String,
    showDialog: MutableState<Boolean>,
    confirm: () -> Unit,
    dismiss: () -> Unit
) = BackInterceptDialog(trackingSource, showDialog, confirm, dismiss)

/**
 * This forwards in the same way as DialogWithEditText, under BackInterceptDialog's own parameter
 * names. Both callbacks are required here, although the target accepts null.
 */
@Composable
fun ExitConfirmDialog(function: String, show: MutableState<Boolean>, sureClick: () -> Unit, cancelClick: () -> Unit) =
    BackInterceptDialog(function, show, sureClick, cancelClick)
