/*
 * Centers the head icon horizontally and places it vertically within the span of the background
 * image.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintsHeadIcon(
    private val imgBg: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        // A bias of 0.2 puts 20% of the free space above the icon: with a 720 dp background and a
        // 100 dp icon, the icon's top sits 124 dp down.
        scope.linkTo(top = imgBg.top, bottom = imgBg.bottom, bias = 0.2f)
    }
}
