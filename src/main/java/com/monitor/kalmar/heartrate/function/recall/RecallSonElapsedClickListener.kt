/*
 * Tap handler on the recall test screen.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View

class RecallSonElapsedClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "son_elapsed")
            }
            else -> {
                // Any action other than 0 hands the page_recall name to the activity's logPrefs
                // instead of showing an alert.
                activity.logPrefs("page_recall")
            }
        }
    }
}
