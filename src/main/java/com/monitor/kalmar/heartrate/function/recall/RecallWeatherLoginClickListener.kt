/*
 * Tap handler on the recall test screen: action 0 shows the weather login test alert, and any
 * other action shows a news recommendation alert.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View

class RecallWeatherLoginClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "\$Weather_Login_Alert\$_test_001")
            }
            else -> {
                showRecall(activity, "\$News_Recommend_Alert\$_11_001")
            }
        }
    }
}
