/*
 * Centers the progress bar box horizontally and places it vertically between the app name and the
 * agreement box that are passed in.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintsProgressBarBox(
    private val appNameRef: ConstrainedLayoutReference,
    private val agreementBoxRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        // A bias of 0.7 puts 70% of the gap above the box, so it sits nearer the agreement box:
        // with 300 dp free, 210 dp lie above it.
        scope.linkTo(appNameRef.bottom, agreementBoxRef.top, bias = 0.7f)
    }
}
