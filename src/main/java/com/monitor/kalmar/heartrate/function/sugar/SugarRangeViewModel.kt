/*
 * Compose state for the sugar range screen: the selected condition, edit and detail flags, and the
 * display unit. buildRangeMessages reads the condition's three thresholds in the current unit and
 * turns them into four labelled, coloured bands. The bands run from low to high, and they share
 * edges, so they cover every reading.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import prefs.PrefsManager
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper

class SugarRangeViewModel : ViewModel() {
    val conditionState = mutableStateOf(ConditionState.Default)
    val isEditing = mutableStateOf(false)
    /**
     * The unit is read from preferences once, at construction, so a unit saved later shows only in
     * a new instance.
     */
    val sugarUnit = mutableStateOf(
        PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig")
            .getString("key_sugar_unit", SugarUnit.MG.name)?.let { SugarUnit.valueOf(it) }
            ?: SugarUnit.MG
    )
    val isDetailShown = mutableStateOf(false)

    /**
     * The threshold values L, N and H from the condition, in the current unit, give "<L", "L~N",
     * "N~H" and "≥H". These match SugarViewModel.updateSugarState, where each lower edge belongs
     * to its band: a reading equal to N counts as prediabetes, not normal. Labels come from
     * AppLanguageHelper.mContext, so they follow that context's language.
     */
    fun buildRangeMessages(data: ConditionState): ArrayList<StandardMessage> {
        val standardMessages = ArrayList<StandardMessage>()

        standardMessages.add(
            StandardMessage(
                AppLanguageHelper.mContext.getString(R.string.blood_sugar_state_low),
                Color(0xFF03DB5B), "<" + data.getLow(sugarUnit.value)
            )
        )
        standardMessages.add(
            StandardMessage(
                AppLanguageHelper.mContext.getString(R.string.blood_sugar_state_normal),
                Color(0xFF14DCE8), "${data.getLow(sugarUnit.value)}~${data.getNormal(sugarUnit.value)}"
            )
        )
        standardMessages.add(
            StandardMessage(
                AppLanguageHelper.mContext.getString(R.string.blood_sugar_state_prediabetes),
                Color(0xFF0054FF), "${data.getNormal(sugarUnit.value)}~${data.getHigh(sugarUnit.value)}"
            )
        )
        standardMessages.add(
            StandardMessage(
                AppLanguageHelper.mContext.getString(R.string.blood_sugar_state_diabetes),
                Color(0xFFC800FF), "≥" + data.getHigh(sugarUnit.value)
            )
        )

        return standardMessages
    }
}
