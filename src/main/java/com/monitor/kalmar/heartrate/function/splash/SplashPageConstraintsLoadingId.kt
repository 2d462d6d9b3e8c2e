/*
 * Centers the loading indicator horizontally and puts its top 11 dp below the progress bar box, so
 * it moves with the bar wherever the bar is placed.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintsLoadingId(
    private val progressBarBoxRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(progressBarBoxRef.bottom, 11.dp)
    }
}
