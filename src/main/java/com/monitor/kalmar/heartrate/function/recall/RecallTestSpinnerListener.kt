/*
 * Keeps the activity's selectedTemplate in step with the spinner; the main click listener reads it
 * when action 1 is tapped.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View
import android.widget.AdapterView

class RecallTestSpinnerListener(
    val activity: RecallTestActivity, val items: MutableList<String>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        // position indexes items directly, so items must match the order and size of the spinner's
        // adapter.
        val selectedTemplate = items[position]
        // 更新选中的模板
        activity.selectedTemplate = selectedTemplate


    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
