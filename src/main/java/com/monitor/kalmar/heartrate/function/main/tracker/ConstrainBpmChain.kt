/*
 * Makes a vertical chain span bpmText: the chain's top meets bpmText's top, and its bottom sits 10
 * dp above bpmText's bottom.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.VerticalChainScope

internal class ConstrainBpmChain(
    private val bpmText: ConstrainedLayoutReference
) : (VerticalChainScope) -> Unit {
    override fun invoke(it: VerticalChainScope) = it.run {
        top.linkTo(bpmText.top)
        bottom.linkTo(bpmText.bottom, 10.dp)
    }
}
