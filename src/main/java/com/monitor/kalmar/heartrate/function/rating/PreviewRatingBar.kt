/*
 * Previews RatingDialog forced open, with automatic enabling off, so the card renders without any
 * saved app state.
 */
package com.monitor.kalmar.heartrate.function.rating

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewRatingBar() {
    RatingDialog(
        forcedDisplay = mutableStateOf(true),
        trackShow = mutableStateOf(false)
    )
}
