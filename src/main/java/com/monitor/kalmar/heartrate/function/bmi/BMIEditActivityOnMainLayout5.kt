/*
 * Restart lambda that re-runs mainLayout for the captured activity, passing the captured changed
 * value with 1 OR-ed in and ignoring the flags it receives. The suppression allows the call to
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class BMIEditActivityOnMainLayout5(private val activity: BMIEditActivity, private val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
         BMIEditActivity.mainLayout(activity, composer, updateChangedFlags(changed or 1))
    }

}
