/*
 * Shows a star-rating dialog that asks for a review, driven by one remembered
 * RatingDialogStateImpl whose flags decide when it is visible. RatingDialog seeds those flags from
 * App.instance and a saved preference. It registers RatingLifecycleObserver to set the enabled
 * flag after a resumed stay, and opens the Dialog when forced or when the state allows it. Content
 * lays out the title, the stars, an optional feedback field and the submit Button, all reading and
 * writing that same state. Submitting or dismissing clears the state, marks it showed and drops
 * the forced flag. The first display saves a preference so that later instances start as showed.
 */
package com.monitor.kalmar.heartrate.function.rating

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import analytics.EventTracker
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import com.monitor.kalmar.heartrate.utils.compose.NoIndication
import com.monitor.kalmar.heartrate.widget.ratingbar.RatingBar
import com.monitor.kalmar.heartrate.widget.ratingbar.model.RatingInterval
import theme.AppColors
import theme.RatingStyle

/**
 * Callers own forcedDisplay and may set it to open the dialog directly. trackSource is the source
 * sent with the show event, and trackShow, when true, sets the enabled flag. Both MutableState
 * arguments are captured by remember on first composition, so later instances passed in are
 * ignored; this also keeps the default mutableStateOf(false) from being replaced on each
 * recomposition.
 */
@Composable
internal fun RatingDialog(
    forcedDisplay: MutableState<Boolean>,
    trackSource: String = "",
    trackShow: MutableState<Boolean> = mutableStateOf(false)
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val ctx = LocalContext.current
    // False under preview tooling, so previews skip App.instance and SharedPrefsUtils and start
    // from a fresh state.
    val display = !LocalInspectionMode.current

    // Remembered once, so flags and rating survive recomposition; the lifecycle observer below
    // holds this same MutableState.
    val ratingState = remember {
        mutableStateOf(
            value = RatingDialogStateImpl().apply {
                if (display) {
                    // Unverified installs are marked unable, which keeps the stay observer below
                    // from being registered.
                    currentFlags().unable.value = !App.instance.isVerified

                    // This preference is written by the first display further down, so once the
                    // dialog has appeared, new instances start as showed.
                    val isShowed = SharedPrefsUtils.getBoolean(
                        "key_is_showed_five_star", false
                    )
                    if (isShowed) {
                        currentFlags().showed.value = true
                    }
                }
            }
        )
    }

    // The observer is wired only while the state is neither unable nor showed. Once showed turns
    // true this block leaves composition, DisposableEffect runs onDispose and the observer is
    // removed.
    if (!ratingState.value.isUnable.value && !ratingState.value.isShowed.value) {
        val handler = remember { Handler(Looper.getMainLooper()) }
        val lifecycleObserver = remember {
            RatingLifecycleObserver(
                handler = handler, ratingState = ratingState
            )
        }
        // Keyed on lifecycleOwner, so a new owner removes the observer from the old lifecycle
        // before adding it to the new one.
        DisposableEffect(lifecycleOwner) {
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }

    val state = ratingState.value
    // Reassigned on every composition from the caller's source.
    state.pendingText = trackSource

    val auto = remember { trackShow }
    if (auto.value) {
        state.currentFlags().enabled.value = true
    }

    val isForceShow = remember { forcedDisplay }
    // Visible when the caller forces it or when the state's flags allow it.
    if (isForceShow.value || state.canShow.value) {
        // Dismissing by back or an outside tap mirrors the submit path: clear the state, mark it
        // showed and drop the forced flag. usePlatformDefaultWidth = false lets the 24 dp side
        // padding in Content set the width.
        Dialog(
            onDismissRequest = {
                state.clearState()
                state.currentFlags().showed.value = true

                isForceShow.value = false
            },
            properties = DialogProperties(
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // NoIndication replaces the click indication for everything inside, including the
            // submit Box.
            CompositionLocalProvider(
                LocalIndication provides NoIndication
            ) {
                Content(
                    state = state,
                    forcedShow = forcedDisplay,
                )
            }
        }

        // Persists the first display; the write is skipped once the state is already showed, and
        // in previews.
        if (!LocalInspectionMode.current && !state.isShowed.value) {
            SharedPrefsUtils.saveBoolean("key_is_showed_five_star", true)
        }

        // Logs once each time the dialog enters composition. The source is left out when it is
        // empty.
        if (!LocalInspectionMode.current) {
            LaunchedEffect(Unit) {
                val source = state.pendingText
                val params = LinkedHashMap<String, Any>()
                if (source.isNotEmpty()) {
                    params["source"] = source
                }
                EventTracker.logEvent("event_praise_guide_show", params, null)
            }
        }
    }
}

/**
 * Lays out the white card; the tip and feedback field appear only for ratings from 1 up to, but
 * not including, 5.
 */
@Composable
private fun Content(
    state: RatingDialogStateImpl,
    forcedShow: MutableState<Boolean>
) {
    val isPreview = LocalInspectionMode.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(24.dp))
            .padding(
                top = 30.dp,
                bottom = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            text = stringResource(id = R.string.text_rate_title),
            style = TextStyle(
                fontSize = 20.sp,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )

        // Taken once from state on first composition; the stars and the feedback field write
        // through these objects.
        val progress = remember { state.progress }
        val progressInputText = remember { state.text }

        // Previews start with one star selected
        if (isPreview) {
            // Written during composition, only in previews, so the stars and the tip render
            // without interaction.
            progress.floatValue = 1f
        }

        val ratingProgress = progress.floatValue

        Rating(
            rating = ratingProgress,
            ratingChange = { progress.floatValue = it },
            empty = R.drawable.ic_star_empty,
            fill = R.drawable.ic_star_fill
        )

        Spacer(modifier = Modifier.height(28.dp))

        val range = 1f..5f
        // Shows the tip and field only for 1 ≤ rating < 5. With 3 stars both appear; with 5 or 0
        // stars neither does, and a 5-star submit goes straight to the store instead.
        if (ratingProgress !in range || ratingProgress == range.endInclusive) {
            // no-op
        } else {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp)
                    .padding(top = 12.dp),
                text = stringResource(
                    id = R.string.text_rate_tip
                ),
                style = TextStyle(
                    fontSize = 18.sp,
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )
            )

            InputEditText(inputValue = progressInputText)

            Spacer(modifier = Modifier.height(22.dp))
        }

        Button(
            state = state,
            forcedShow = forcedShow,
        )
    }
}

/**
 * Clickable only while buttonClickable is true. A tap logs the chosen stars, then either opens the
 * store page for 5 stars or shows the text_rate_tip_toast message, and closes the dialog.
 */
@Composable
private fun Button(
    state: RatingDialogStateImpl,
    forcedShow: MutableState<Boolean>,
) {
    val enable = state.buttonClickable.value

    val gradientFG = listOf(
        Color(0xFF4A8AFF),
        Color(0xFF0D60F5),
    )
    // Same colors as gradientFG with a lower alpha byte, drawn while the button is disabled.
    val gradientDisabled = listOf(
        Color(0x4D4A8AFF),
        Color(0x4D0D60F5),
    )

    val brush = Brush.verticalGradient(gradientFG)
    val disabledBrush = Brush.verticalGradient(gradientDisabled)

    val ctx = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(48.dp)
            .clickable(enabled = enable) {
                // Logged before branching, so every submit records its star value, including
                // ratings that only show the toast.
                EventTracker.logParamEvent(
                    null,
                    "event_praise_guide_click",
                    "star",
                    state.progress.floatValue
                )

                // Exact match on 5f: a full five-star rating opens the Play Store listing for this
                // app's package name; anything lower shows a toast.
                if (state.progress.floatValue == 5f) {
                    val uri =
                        Uri.parse("market://details?id=" + ctx.packageName)
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    // setPackage limits resolution to the Play Store app. If it is absent,
                    // startActivity throws, the catch below prints the exception, and the dialog
                    // still closes.
                    goToMarket.setPackage("com.android.vending")
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        ctx.startActivity(goToMarket)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(
                        ctx,
                        ctx.getString(R.string.text_rate_tip_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Runs after either branch, so submit closes the dialog the same way dismissal
                // does.
                state.clearState()
                state.currentFlags().showed.value = true

                forcedShow.value = false
            }
            .clipToBounds()
            .clip(RoundedCornerShape(18.dp))
            .background(if (enable) brush else disabledBrush),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(
                id = R.string.text_rate_submit
            ),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Free-text feedback bound to the state's text. The text_rate_desc hint is drawn beneath the inner
 * text field only while the value is empty.
 */
@Composable
private fun InputEditText(
    inputValue: MutableState<String>
) {
    val text = inputValue.value
    BasicTextField(
        value = text,
        onValueChange = { inputValue.value = it },
        textStyle = TextStyle(
            color = AppColors.inputText,
            fontSize = 14.sp
        ),
        cursorBrush = SolidColor(Color(0xFF1260EE)),
        modifier = Modifier
            .padding(top = 12.dp)
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .sizeIn(minHeight = 76.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x104D5050))
            .padding(horizontal = 12.dp, vertical = 7.dp),
        decorationBox = { innerTextField ->
            if (inputValue.value.isEmpty()) {
                Text(
                    text = stringResource(
                        id = R.string.text_rate_desc
                    ),
                    color = AppColors.hintText,
                    fontSize = 16.sp,
                    lineHeight = 18.sp
                )
            }
            innerTextField()
        }
    )
}

/**
 * Wraps RatingBar with this dialog's star drawables and 4 dp spacing, forwarding each change to
 * ratingChange.
 */
@Composable
private fun Rating(
    rating: Float,
    ratingChange: (Float) -> Unit,
    @DrawableRes empty: Int,
    @DrawableRes fill: Int,
) {
    RatingBar(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp),
        rating = rating,
        imageEmpty = painterResource(id = empty),
        imageFilled = painterResource(id = fill),
        itemSpacing = 4.dp,
        ratingStyle = RatingStyle.Default,
        ratingInterval = RatingInterval.Full,
        updateOnDrag = false,
        onRatingChanged = { ratingChange(it) }
    )
}
