/*
 * Shared Compose pieces for loading overlays, title bars, a paid-feature unlock card, and click
 * and shadow modifiers. AdLoadingLayout is the full-screen looping Lottie overlay;
 * CommonLoadingDialog and its alias LoadingDialog host it in a dialog. AnimatedPreloader drives a
 * second looping animation that serves as the moving fill behind the unlock button in
 * UnLockDetailsViews. FitSystemWindowSpace turns a pixel value from SystemInfo.g into a top spacer
 * through pxToDp. The click modifiers pass their arguments to factory functions inside composed,
 * and the two style functions build the BgSelector pairs that clickSelectorBg takes.
 */
package com.monitor.kalmar.heartrate.utils.compose

import analytics.EventTracker
import android.graphics.BlurMaskFilter
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * The default modifier is the only source of the translucent black backdrop, so a caller who
 * passes any modifier replaces that backdrop and must add a background to keep it.
 */
@Composable
fun AdLoadingLayout(
    modifier: Modifier = Modifier.background(Color(0xE3000000)),
    textColor: Color = Color.White,
    @StringRes titleResId: Int = R.string.please_wait,
) {
    // fillMaxSize comes after the caller's modifier, so the overlay always takes all of the space
    // it is given, whatever the caller passed.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .fillMaxSize()
            .clickable(
                enabled = false,
                indication = null,
                interactionSource = MutableInteractionSource()
            ) {
            }
    ) {
        // This spacer and the one at the bottom split the free height equally, which centres the
        // animation and the text vertically as one group.
        Spacer(Modifier.weight(1f))

        // rememberLottieComposition loads the raw resource asynchronously and yields null until it
        // is ready, so LottieAnimation draws nothing for the first frames.
        val composition1 by rememberLottieComposition(
            LottieCompositionSpec
        .RawRes(R.raw.loading_style_01)
        )
        // The width is fixed at 210dp and the ratio is 210/218, so the height is 210 / (210/218) =
        // 218dp. The iterations overload runs the animation internally, unlike AnimatedPreloader,
        // which passes its own progress.
        LottieAnimation(
            composition = composition1,
            modifier = Modifier
                .width(210.dp)
                .align(Alignment.CenterHorizontally)
                .aspectRatio(210 / 218f),
            iterations = LottieConstants.IterateForever,
        )


        Text(
            stringResource(titleResId),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = textColor,
            fontSize = 16.sp
        )
        Spacer(Modifier.weight(1f))
    }

}

/**
 * AdLoadingLayout in a full-screen dialog that neither back nor an outside tap dismisses; the
 * caller removes it from composition when the work is done.
 */
@Composable
fun CommonLoadingDialog() {
    // usePlatformDefaultWidth = false removes the dialog's default width limit, so
    // AdLoadingLayout's fillMaxSize can cover the full window.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        AdLoadingLayout()
    }
}

/**
 * Alias with identical behaviour.
 */
@Composable
fun LoadingDialog() = CommonLoadingDialog()

/**
 * Progress comes from animateLottieCompositionAsState and is passed in by hand.
 * ContentScale.FillBounds stretches the frames to any size the modifier gives, ignoring their own
 * aspect ratio, as in the 154x52dp unlock button.
 */
@Composable
fun AnimatedPreloader(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec
            .RawRes(R.raw.loading_style_02)
    )
    val progress by animateLottieCompositionAsState(composition, isPlaying = true, iterations = LottieConstants.IterateForever)
    LottieAnimation(
        composition = composition,
        contentScale = ContentScale.FillBounds,
        progress = progress,
        modifier = modifier
    )
}

@Composable
fun FitSystemWindowSpace(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // remember has no keys, so SystemInfo.g runs once while this spacer stays in composition, and
    // a later change in the value is not picked up.
    val statusBarHeight = remember { SystemInfo.g(context) }
    // fillMaxWidth and height are applied before the caller's modifier, and the first size
    // constraint wins, so a caller cannot change the height through the modifier argument.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(pxToDp(statusBarHeight))
            .then(modifier)
    )

}

@Composable
fun StatusBarSpacer() = FitSystemWindowSpace()

/**
 * The back icon sits 12dp from the start and fades on press through clickAlpha, and the title is
 * always white.
 */
@Composable
fun TitleBar(
    @StringRes titleResId: Int,
    onBackClickListener: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomImage(
            R.drawable.cp_image_icon_back_white_padding,
            contentDescription = "",
            modifier = Modifier
                .padding(start = 12.dp)
                .clickAlpha(onClick = onBackClickListener)
        )
        Text(
            stringResource(titleResId),
            modifier = Modifier.padding(start = 20.dp),
            color = Color(0xFFFFFFFF),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Unlike the one-argument overload, this back icon sits 16dp in and has indication = null, so a
 * press shows no visual feedback. The title colour is taken from the caller.
 */
@Composable
fun TitleBar(
    @StringRes titleResId: Int,
    textColor: Color,
    onBackClickListener: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val interactionSource = MutableInteractionSource()
        CustomImage(
            R.drawable.cp_image_icon_back_white_padding,
            contentDescription = "",
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = onBackClickListener)
        )


        Text(
            stringResource(titleResId),
            modifier = Modifier.padding(start = 20.dp),
            color = textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * A fixed 273dp card with a background image and a foreground column stacked in one Box. function
 * is used only as the tracked event value, and pageName only chooses the button label.
 */
@Composable
fun UnLockDetailsViews(function: String, pageName: String, onclick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 12.dp)
            .fillMaxWidth()
            .height(273.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // aspectRatio(320 / 273f) makes the height width × 273/320, so a 320dp-wide image is
            // 273dp tall.
            CustomImage(
                resId = R.drawable.unlock_bg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .aspectRatio(320 / 273f),
                contentDescription = null
            )
        }
        // Box draws its children in order, so this column is painted over the background image.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomImage(
                resId = R.drawable.ecg_icon, modifier = Modifier
                    .padding(top = 31.dp)
                    .width(40.dp)
                    .height(40.dp),
                contentDescription = null
            )
            Text(
                stringResource(R.string.more_details),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 19.dp)
                    .padding(horizontal = 16.dp),
                color = ThemeColors.textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Text(
                stringResource(R.string.afters_normal),
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFFBD7800),
                fontSize = 24.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                lineHeight = 27.sp,
            )
            // wrapContentWidth lets the pill take its width from its content, here the 154dp
            // preloader. The 26dp radius is half the 52dp height, which gives fully round ends.
            Box(
                modifier = Modifier
                    .padding(top = 29.dp)
                    .wrapContentWidth()
                    .height(52.dp)
                    .border(1.dp, Color(0xFFBE7904), RoundedCornerShape(26.dp))
                    .clip(RoundedCornerShape(26.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFBDBA9), Color(0xFFDC9F48)
                            )
                        )
                    )
                    .clickable {
                        // onclick runs before the event is tracked, so if onclick throws, the
                        // tracking call does not run. The event name is fixed, and the function
                        // argument is sent under the key "function".
                        onclick()
                        EventTracker.trackEvent(
                            null,
                            "event_health_record_unlock_click",
                            "function",
                            function
                        )
                    },
                contentAlignment = Alignment.Center

            ) {
                // Drawn first in the Box, so the icon and label Row appear on top of the
                // animation. The animation is clipped to the same pill shape as the button.
                AnimatedPreloader(
                    Modifier
                        .width(154.dp)
                        .height(52.dp)
                        .clip(RoundedCornerShape(26.dp))
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomImage(
                        resId = R.drawable.ad_tip,
                        contentDescription = "ad_tip"
                    )
                    // The label is chosen on every recomposition from isAdsAllowed(null,
                    // pageName). It is limited to one line and 85dp, with an ellipsis when longer.
                    Text(
                        stringResource(if (isAdsAllowed(null, pageName)) R.string.unlock_for_free else R.string.unlock),
                        modifier = Modifier
                            .sizeIn(maxWidth = 85.dp)
                            .padding(start = 8.dp),
                        color = Color(0xFF904D01),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}



/**
 * 添加阴影：color 阴影颜色，blurRadius 模糊半径，offsetY offsetX 阴影偏移
 */
fun Modifier.drawColoredShadow(
    color: Color,
    blurRadius: Float,
    offsetY: Float,
    offsetX: Float,
) = drawBehind {

    // drawBehind paints this rectangle under the composable's own content.
    this.drawIntoCanvas {
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()

        // The spread is 0, so the offsets move only the left and top edges while right and bottom
        // stay at the size. For a 100x50 element with offsetX 4 and offsetY 6, the rectangle is
        // (4, 6, 100, 50), smaller rather than shifted.
        val spreadPixel = 0.dp.toPx()
        val leftPixel = (0f - spreadPixel + offsetX)
        val topPixel = (0f - spreadPixel + offsetY)
        val rightPixel = (this.size.width + spreadPixel)
        val bottomPixel = (this.size.height + spreadPixel)

        // With a zero radius no mask filter is set and a hard-edged rectangle is drawn; otherwise
        // the blur radius is in pixels.
        if (blurRadius != 0f) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        }

        frameworkPaint.color = color.toArgb()
        it.drawRect(
            left = leftPixel,
            top = topPixel,
            right = rightPixel,
            bottom = bottomPixel,
            paint = paint
        )
    }

}

/**
 * The arguments reach clickAlphaFactory in the order alpha, enabled, onClick; composed lets that
 * factory use composition state for each modified element.
 */
fun Modifier.clickAlpha(enabled: Boolean = true, alpha: Float = 0.3f, onClick: () -> Unit) =
    composed(factory = clickAlphaFactory(alpha, enabled, onClick))

/**
 * enabled is always true here, so there is no way to disable this modifier.
 */
fun Modifier.clickSelectorBg(style: BgSelector, onClick: () -> Unit) =
    composed(
        factory = clickSelectorBgFactory(style, true, onClick)
    )

/**
 * Returns a new instance on each call: the same blue, once with 0xAA alpha and once opaque, both
 * with 18dp corners.
 */
fun defaultSelectorStyle(): BgSelector {
    return BgSelector(
        BgSelector.ModifierBg(Color(0xAA1260EE), RoundedCornerShape(18.dp)),
        BgSelector.ModifierBg(Color(0xFF1260EE), RoundedCornerShape(18.dp))
    )
}

/**
 * The same two-colour shape as defaultSelectorStyle, but with a darker and a lighter grey, both
 * with 18dp corners.
 */
fun alternateSelectorStyle(): BgSelector {
    return BgSelector(
        BgSelector.ModifierBg(Color(0xFFACACAC), RoundedCornerShape(18.dp)),
        BgSelector.ModifierBg(Color(0xFFE4E4E4), RoundedCornerShape(18.dp))
    )
}
