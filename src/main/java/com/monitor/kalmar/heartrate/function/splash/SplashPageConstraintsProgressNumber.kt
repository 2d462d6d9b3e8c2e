/*
 * Centers the progress number horizontally and keeps its bottom 8 dp above the top of the progress
 * bar box, so the number sits just over the bar.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintsProgressNumber(
    private val progressBarBoxRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.bottom.linkTo(progressBarBoxRef.top, 8.dp)
    }
}
