/*
 * Content lambda that renders mainLayout for the captured activity, ignoring its changed argument
 * and always passing 8.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class BMIEditActivityOnCreate21(private val activity: BMIEditActivity) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
         BMIEditActivity.mainLayout(activity, composer, 8)
    }

}
