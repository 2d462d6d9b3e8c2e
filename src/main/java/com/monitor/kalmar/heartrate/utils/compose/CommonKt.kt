/*
 * Converts pixel counts to Dp using the screen density of the current composition, as a function
 * or an Int extension.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * px -> dp
 */
@Composable
fun pxToDp(px: Int): Dp {
    // The result depends on the device density, so it is not a fixed ratio.
    return LocalDensity.current.run { px.toDp() }
}

/** pxToDp on the receiver: 300.pxToDp() */
@Composable
@JvmName("pxToDpOf")
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
