/*
 * Centres a composable vertically between bmpImage's bottom and bpmText's bottom, and starts it
 * right at bpmText's end, so it sits to bpmText's right.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBpmText(
    private val bmpImage: ConstrainedLayoutReference,
    private val bpmText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        top.linkTo(bmpImage.bottom)
        bottom.linkTo(bpmText.bottom)
        start.linkTo(bpmText.end)
    }
}
