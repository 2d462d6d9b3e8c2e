/*
 * Holds composable lambdas as top-level values, each loading placeholder followed by an ad
 * renderer that draws a given View. Because each is a top-level val, it is created once, so
 * callers reuse the same instance.
 */
package com.monitor.kalmar.heartrate.ads.compose

import android.view.View
import androidx.compose.runtime.Composable

/**
 * The first three pairs use the big loading placeholder.
 */
internal val bigLoading1: @Composable () -> Unit = {
  BigLoadingLottie()
}

internal val adView2: @Composable (View) -> Unit = { view ->
  AdContent(view)
}

internal val bigLoading3: @Composable () -> Unit = {
  BigLoadingLottie()
}

internal val adView4: @Composable (View) -> Unit = { view ->
  AdContent(view)
}

internal val bigLoading5: @Composable () -> Unit = {
  BigLoadingLottie()
}

internal val adView6: @Composable (View) -> Unit = { view ->
  AdContent(view)
}

/**
 * The last three pairs use the small placeholder instead.
 */
internal val smallLoading7: @Composable () -> Unit = {
  SmallLoadingLottie()
}

internal val adView8: @Composable (View) -> Unit = { view ->
  AdContent(view)
}

internal val smallLoading9: @Composable () -> Unit = {
  SmallLoadingLottie()
}

internal val adView10: @Composable (View) -> Unit = { view ->
  AdContent(view)
}

internal val smallLoading11: @Composable () -> Unit = {
  SmallLoadingLottie()
}

internal val adView12: @Composable (View) -> Unit = { view ->
  AdContent(view)
}
