/*
 * Stores the chosen sex in the activity state, then closes the sex dialog.
 */
package com.monitor.kalmar.heartrate.function.bmi

import com.monitor.kalmar.heartrate.utils.SEX

class SexChanged(
    private val activity: BMIEditActivity
) : (SEX) -> Unit {
    override operator fun invoke(newSex: SEX) {
        activity.state.sex.value = newSex
        activity.state.showSexDialog.value = false
    }
}
