/*
 * Applies a chosen height unit: closes the height dialog and stores the unit in state. It also
 * puts the unit under key_height_unit in the editor obtained for commonConfig and commits it at
 * once.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.browser.trusted.j_2

class HeightUnitChanged(
    private val activity: BMIEditActivity
) : (String) -> Unit {
    override fun invoke(newUnit: String) {
        activity.state.showHeightDialog.value = false
        activity.state.heightUnit.value = newUnit
        val editor = j_2.c("commonConfig").Editor()
        editor.putString("key_height_unit", newUnit)
        editor.commit()
    }
}
