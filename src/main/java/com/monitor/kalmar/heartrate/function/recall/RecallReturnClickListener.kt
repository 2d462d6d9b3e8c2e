/*
 * Tap handler on the recall test screen that maps action 0 to the inner-test return scene and
 * every other action to the blood sugar alert.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View

class RecallReturnClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "\$Return_To_Return_Alert\$_inner_test")
            }
            else -> {
                showRecall(activity, "Record_Blood_Sugar_Alert")
            }
        }
    }
}
