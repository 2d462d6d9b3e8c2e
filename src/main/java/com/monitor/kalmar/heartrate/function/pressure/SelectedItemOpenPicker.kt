/*
 * A no-argument callback that passes the stored activity and index to
 * PressureEditActivity.openPicker.
 */
package com.monitor.kalmar.heartrate.function.pressure

internal class SelectedItemOpenPicker(private val activity : PressureEditActivity, private val index : Int) : Function0<Unit>{
    override fun invoke() {
        PressureEditActivity.openPicker(activity, index)
    }
}
