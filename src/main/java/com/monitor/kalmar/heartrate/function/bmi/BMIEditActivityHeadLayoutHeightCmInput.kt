/*
 * Text-change handler that runs extractDecimal on each new input and stores the result in
 * state.heightCm, replacing the previous value.
 */
package com.monitor.kalmar.heartrate.function.bmi

import com.monitor.kalmar.heartrate.utils.extractDecimal
import kotlin.jvm.internal.Lambda

class BMIEditActivityHeadLayoutHeightCmInput(private val activity: BMIEditActivity) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        activity.state.heightCm.value = extractDecimal(it)
    }
}
