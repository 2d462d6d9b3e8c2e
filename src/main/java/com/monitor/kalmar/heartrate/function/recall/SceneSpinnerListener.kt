/*
 * Loads recall content for whichever scene the user picks in the content screen's spinner, off the
 * main thread.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.monitor.kalmar.heartrate.function.recall.manager.RecallUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SceneSpinnerListener( val scenes: Array<String>,  val activity: RContentUtilActivity) :
     AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        val temp = scenes[position]
        // The spinner entry is a raw scene string; RecallUtil.extractTemplateName turns it into
        // the name passed to loadByScene.
        val scene = RecallUtil.extractTemplateName(temp)


        // Each pick starts a new IO coroutine in the activity's lifecycle scope; a new pick does
        // not cancel an earlier load, but all are cancelled when the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {

            loadByScene(scene, activity)
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
