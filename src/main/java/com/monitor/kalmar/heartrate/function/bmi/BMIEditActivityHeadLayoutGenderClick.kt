/*
 * Click handler that opens the gender dialog and logs a BMI analytics action, but drops clicks
 * that come within time milliseconds of the last accepted one.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.MutableLongState
import app.loader.AnalyticsLogger
import kotlin.jvm.internal.Lambda

class BMIEditActivityHeadLayoutGenderClick(private val time: Int, private val lastClickTime: MutableLongState, private val activity: BMIEditActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - time.toLong() >= lastClickTime.longValue) {
            activity.state.showGenderDialog.value = true
            AnalyticsLogger.logAction("BMI", "add", "gender")
            // The timestamp is stored only for accepted clicks, so rejected taps never extend the
            // waiting window.
            lastClickTime.longValue = currentTimeMillis
        }
    }
}
