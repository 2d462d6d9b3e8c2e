/*
 * Pins the background to the parent's top and sides at full width, with height twice the width:
 * 360 dp wide makes it 720 dp tall.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val ConstraintsBg: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.ratio("1:2")
}
