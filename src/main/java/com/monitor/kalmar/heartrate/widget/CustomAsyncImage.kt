/*
 * Shows an image loaded asynchronously by Coil from a string data value. It builds an ImageRequest
 * with a crossfade and hands it to AsyncImage, passing the caller's scale, description and
 * modifier through unchanged.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun CustomAsyncImage(
    data: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String = ""
) {
    val context = LocalContext.current
    // The 100 passed to crossfade is a duration in milliseconds.
    val builder = ImageRequest.Builder(context).data(data).crossfade(100)
    AsyncImage(
        model = builder.build(),
        contentDescription = contentDescription,
        contentScale = contentScale,
        modifier = modifier
    )
}
