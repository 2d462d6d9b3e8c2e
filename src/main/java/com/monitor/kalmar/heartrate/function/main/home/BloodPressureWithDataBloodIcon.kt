/*
 * Constraint block that stacks an element under bloodIcon: its top sits 18dp below the icon's
 * bottom and its start edge lines up with the icon's start.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BloodPressureWithDataBloodIcon(private val bloodIcon: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(bloodIcon.bottom, 18.dp)
        scope.start.linkTo(bloodIcon.start)
    }
}
