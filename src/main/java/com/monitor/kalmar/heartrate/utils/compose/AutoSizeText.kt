/*
 * Keeps the font metrics and a ready-to-draw flag in state keyed by the text. The onTextLayout
 * callback updates that state, which recomposes the Text and lays it out again. This repeats until
 * the text fits or reaches the floor. A new text value resets both.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

// Shrinks the text by 10% on each layout pass until it no longer overflows (or reaches minFontSize);
// the text is only drawn once the final size has been found.
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    minFontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // An explicit fontSize wins over the style's size. The result is the starting size and the
    // reference for rescaling line height at the floor.
    val defaultFontSize = if (fontSize == TextUnit.Unspecified) style.fontSize else fontSize
    val defaultLineHeight =
        if (lineHeight == TextUnit.Unspecified) style.lineHeight else lineHeight

    // Keyed only on text, so changing fontSize, lineHeight or style alone keeps any already shrunk
    // metrics.
    val overriddenMetrics = remember(text) {
        mutableStateOf(
            InnerMetrics(
                fontSize = defaultFontSize,
                lineHeight = defaultLineHeight
            )
        )
    }

    // Stays false while sizes are being tried, so the intermediate shrinking passes never show on
    // screen.
    val textReadyToDraw = remember(text) {
        mutableStateOf(false)
    }

    Text(
        text = text,
        modifier = modifier.drawWithContent { if (textReadyToDraw.value) drawContent() },
        color = color,
        fontSize = overriddenMetrics.value.fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = overriddenMetrics.value.lineHeight,
        overflow = TextOverflow.Ellipsis,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = { textLayoutResult ->
            if (minFontSize != TextUnit.Unspecified && overriddenMetrics.value.fontSize <= minFontSize) {
                // Scales from the default metrics, not the already shrunk ones. For example, a
                // default of 20sp with 24sp line height and a 12sp minimum gives 0.6, so the line
                // height becomes 14.4sp.
                val sizeProportion = minFontSize.value / defaultFontSize.value
                val drawLineHeight = defaultLineHeight * sizeProportion
                // Clamps back up to minFontSize, because the last 0.9 step usually undershoots it.
                // With a 12sp minimum, 13.12sp overflows and becomes about 11.81sp, and the next
                // pass sets exactly 12sp.
                overriddenMetrics.value = InnerMetrics(
                    fontSize = minFontSize,
                    lineHeight = drawLineHeight
                )
                // The text is shown at the floor even if it still overflows, with Ellipsis
                // truncating it.
                textReadyToDraw.value = true
            } else if (textLayoutResult.didOverflowHeight) {
                // Only height overflow triggers a shrink. With no minFontSize set, this step
                // repeats until the text fits, multiplying each time: 20sp, then 18sp, then
                // 16.2sp.
                overriddenMetrics.value = InnerMetrics(
                    fontSize = overriddenMetrics.value.fontSize * 0.9f,
                    lineHeight = overriddenMetrics.value.lineHeight * 0.9f,
                )
            } else {
                // No height overflow, so the current metrics are final and drawing starts.
                textReadyToDraw.value = true
            }
            onTextLayout(textLayoutResult)
        },
        style = style
    )
}
