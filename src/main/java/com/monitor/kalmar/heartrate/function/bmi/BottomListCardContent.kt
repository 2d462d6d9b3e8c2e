/*
 * Wraps the BMI record row in a ConstraintLayout that fills the space with 20dp side padding, and
 * hands its constraint scope to BottomListConstraintContent with the same record, BMI value and
 * activity.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import model.BmiData

class BottomListCardContent(
    private val item: BmiData,
    private val calculateBMI: Double,
    private val activity: BMIActivity,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // A fresh BottomListConstraintContent is built on each composition, and the layout scope
        // is passed straight to it.
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxSize(),
            content = { BottomListConstraintContent(item, calculateBMI, activity)(this) },
        )
    }
}
