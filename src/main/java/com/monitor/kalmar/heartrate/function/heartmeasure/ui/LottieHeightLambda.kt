/*
 * Layout callback that writes the node's measured height, in pixels, into a shared int state after
 * each layout pass.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

private class LottieHeightLambda(private val lottieHeight: MutableIntState) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        lottieHeight.intValue = coordinates.size.height
    }
}
