/*
 * Lists the two sugar units, each with a label resource, a conversion by the factor 18 and an
 * allowed input range. MMOL derives its range from the MG limits, so the MG range of 18 to 630
 * becomes 1.0 to 35.0.
 */
package com.monitor.kalmar.heartrate.function.sugar

import com.monitor.kalmar.heartrate.R

enum class SugarUnit {
    MG {
        // Multiplies by 18; for example, 5.5 gives 99.0.
        override fun getFormula(value: Double): Double = value * 18
        override val nameResId: Int get()= R.string.sugar_edit_switch_unit_mg
        override fun limitMinVal(): Double = 18.0
        override fun limitMaxVal(): Double = 630.0
    },
    MMOL {
        override fun getFormula(value: Double): Double = value / 18
        override val nameResId: Int get()= R.string.sugar_edit_switch_unit_mmol
        override fun limitMinVal(): Double = getFormula(18.0)
        override fun limitMaxVal(): Double = getFormula(630.0)
    };
    abstract fun getFormula(value: Double): Double
    abstract val nameResId: Int
    abstract fun limitMinVal(): Double
    abstract fun limitMaxVal(): Double
}
