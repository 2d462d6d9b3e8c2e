/*
 * Tap handler on the recall test screen with three behaviours keyed by action: open the content
 * screen, run remindNTp for the chosen template, or show the BMI alert.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecallTestMainClickListener(val activity: RecallTestActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {

                activity.startActivity(Intent(activity, RContentUtilActivity::class.java))
            }

            1 -> {
                // 获取当前选择的模板
                val selectedTemplate = activity.selectedTemplate
                
                // selectedTemplate is set by the spinner listener; while it is still empty the tap
                // does nothing.
                if (selectedTemplate.isNotEmpty()) {
                    // 使用selectedTemplate在lifecycleScope中调用remindNTp
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        remindNTp(activity, selectedTemplate)
                    }
                }
            }
            else -> {
                showRecall(activity, "Record_Bmi_Alert")
            }
        }
    }
}
