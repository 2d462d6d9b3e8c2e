/*
 * Measures a child with the incoming constraints and reports a height derived from the measured
 * width by a fixed design aspect ratio, placing the child at the top-left corner.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * 根据设计稿宽高比，按测得的宽度算出高度
 */
class AdjustDesignSizeMeasure(private val designWidth: Int, private val designHeight: Int): (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        var unit = 0
        // Integer maths truncates, so a 361 px width with a 4 by 5 design gives 361*5/4 = 451;
        // designWidth must not be zero.
        val expectHeight = placeable.width * designHeight / designWidth
        return scope.layout(width = placeable.width, height = expectHeight) {
            placeable.placeRelative(x = unit, y = unit)
        }
    }
}
