/*
 * Writes the value the picker reports into the shared age state and ignores the first argument.
 */
package com.monitor.kalmar.heartrate.function.main

import androidx.compose.runtime.MutableIntState

//Hàm lambda để chọn tuổi
class ChooseAgeContentSelectAge(
    private val selectAge: MutableIntState,
) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, actual: Int) {
        selectAge.intValue = actual
    }
}
