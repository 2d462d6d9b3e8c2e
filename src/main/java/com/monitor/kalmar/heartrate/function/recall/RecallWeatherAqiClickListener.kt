/*
 * Tap handler on the recall test screen: action 0 shows the weather AQI test alert, and any other
 * action writes the stored scenes list as JSON into the output view.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View
import com.monitor.kalmar.heartrate.utils.GsonUtils
import prefs.PrefsManager

class RecallWeatherAqiClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "\$Weather_Aqi_Alert\$_test_001")
            }
            else -> {

                // The preferences are opened through the tapped view's context, under the
                // GlobalAds name.
                val prefs = PrefsManager.getInstance(v!!.context).getSharedPrefs("GlobalAds")

                // Falls back to an empty array when scenes has no stored value.
                val g = prefs.getStringArray("scenes", arrayOf())

                // 格式化输出到 TextView
                val formatted = GsonUtils.toJson2(g)

                activity.binding.tvOutput.text = formatted

            }
        }
    }
}
