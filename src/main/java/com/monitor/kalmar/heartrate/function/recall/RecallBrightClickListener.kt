/*
 * Tap handler on the recall test screen: action 0 shows the inner-test bright scene alert, and any
 * other action shows the blood pressure alert.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View

class RecallBrightClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "\$Bright_On_Bright_Alert\$_inner_test")
            }
            else -> {
                showRecall(activity, "Record_Blood_Pressure_Alert")
            }
        }
    }
}
