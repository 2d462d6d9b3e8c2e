/*
 * Tap handler on the recall test screen; action 0 shows the inner-test ring scene, and any other
 * value shows the heart rate alert.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View

class RecallRingClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "\$Ring_And_Ring_Alert\$_inner_test")
            }
            else -> {
                showRecall(activity, "Record_Heart_Rate_Alert")
            }
        }
    }
}
