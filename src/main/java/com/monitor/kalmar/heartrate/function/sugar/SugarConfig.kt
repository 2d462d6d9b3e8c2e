/*
 * Reads and writes blood sugar settings in the "sugarBloodConfig" preference store: the display
 * unit, per-suffix range strings and the chosen condition, each stored as a string. Every save
 * uses commit = true, so the write finishes before the call returns. convertValue changes a
 * reading between units.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.core.content.edit
import prefs.PrefsManager
import com.monitor.kalmar.heartrate.App

fun loadSugarUnit() : SugarUnit{
    // The unit is stored by its enum name; when none is stored, MG is used, and valueOf throws on
    // a name that is not a SugarUnit constant.
    val sugarUnit = PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig").getString("key_sugar_unit", SugarUnit.MG.name)
        ?.let { SugarUnit.valueOf(it) } ?: SugarUnit.MG
    return sugarUnit
}

fun getRangeValue(suffix: String) : String? {
    return PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig").getString("key_sugar_range_$suffix", null)
}

fun saveRangeValue(suffix: String, value: String) {
    PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig").edit(commit = true) {
        putString("key_sugar_range_$suffix", value)
    }
}

fun saveConditionState(state: ConditionState) {
    PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig").edit(commit = true) {
        // This is the key that SugarViewModel.loadConditionState reads back.
        putString("key_sugar_range", state.name)
    }
}

fun saveSugarUnit(sugarUnit: SugarUnit) {
    PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig").edit(commit = true) {
        putString("key_sugar_unit", sugarUnit.name)
    }
}

fun convertValue(defaultState: SugarUnit, targetState: SugarUnit, originValue : Double) : Double{
    // The formula is chosen only by the target unit, so callers pass two different units only when
    // converting into the target; for equal units the value is returned untouched.
    return if (defaultState != targetState) {
        // the converted value is formatted as text and read back
        com.google.gson.internal.b_2.d(targetState.getFormula(originValue)).toDouble()
    } else {
        originValue
    }
}
