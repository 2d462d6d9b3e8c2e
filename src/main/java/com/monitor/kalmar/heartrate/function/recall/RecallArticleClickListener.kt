/*
 * Tap handler on the recall test screen whose action code picks what a tap does.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View

class RecallArticleClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                showRecall(activity, "Article_Recommend_Alert")
            }

            // Action 1 passes the GlobalAds name to the activity's logPrefs instead of showing an
            // alert; every other code, 0 included, shows the article alert.
            1 -> {

                activity.logPrefs("GlobalAds")
            }
            else -> {
                showRecall(activity, "Article_Recommend_Alert")
            }
        }
    }
}
