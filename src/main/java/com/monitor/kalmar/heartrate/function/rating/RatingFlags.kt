/*
 * Three observable booleans for the rating dialog. With the defaults, unable true and enabled
 * false, the dialog cannot show.
 */
package com.monitor.kalmar.heartrate.function.rating

import androidx.compose.runtime.mutableStateOf

class RatingFlags(
    showed: Boolean = false,
    unable: Boolean = true,
    enabled: Boolean = false,
) {
    val showed = mutableStateOf(showed)
    val unable = mutableStateOf(unable)
    val enabled = mutableStateOf(enabled)
}
