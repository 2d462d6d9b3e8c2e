/*
 * Draws a drawable resource with Compose's Image. It passes the caller's modifier, scale,
 * description and optional tint through unchanged.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * Thin wrapper over Image; resId must name a drawable resource, which painterResource loads.
 */
@Composable
fun CustomImage(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = "",
    colorFilter: ColorFilter? = null
) {
    // A null colorFilter draws the drawable in its own colors. A non-null contentDescription,
    // including the default empty string, is exposed to accessibility services, while an explicit
    // null marks the image as decorative.
    Image(
        painter = painterResource(id = resId),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
