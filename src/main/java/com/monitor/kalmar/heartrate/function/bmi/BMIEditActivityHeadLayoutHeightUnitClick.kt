/*
 * Click handler that opens the height unit dialog and logs a BMI analytics action, but only after
 * time milliseconds have passed since the last accepted click.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.MutableLongState
import app.loader.AnalyticsLogger
import kotlin.jvm.internal.Lambda

class BMIEditActivityHeadLayoutHeightUnitClick(private val time: Int, private val lastClickTime: MutableLongState, private val activity: BMIEditActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        // With time 500 and lastClickTime 2000, a click at 2400 gives 1900 and is ignored, while
        // one at 2600 passes.
        if (currentTimeMillis - time.toLong() >= lastClickTime.longValue) {
            activity.state.showHeightUnitDialog.value = true
            AnalyticsLogger.logAction("BMI", "add", "unit")
            lastClickTime.longValue = currentTimeMillis
        }
    }
}
