/*
 * Constraint block that places an element directly below heartRate with no gap and aligns its
 * start edge with heartRate's start.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeartRateWithDataHeartRate(private val heartRate: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(heartRate.bottom)
        scope.start.linkTo(heartRate.start)
    }
}
