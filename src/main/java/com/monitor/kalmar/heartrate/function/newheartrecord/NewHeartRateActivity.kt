/*
 * Opens the heart rate record editor for a new, measured or stored record and hosts
 * NewHeartRateContent around a retained view model. Launcher packs the record and flags into the
 * intent, and onCreate copies them into the view model. The fields are seeded from the record only
 * when the activity is not a recreation, so edits survive a rotation. The page is left through
 * finishPage, through the close confirmation flag in the view model, or through saveCallback,
 * which opens an ad page first.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord

import app.loader.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.NewHeartRateContent
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.UserStatus
import app.heartrate.dao.HeartRate
import note.NoteItem
import tracking.EventTracker

class NewHeartRateActivity : BaseActivity() {

    /**
     * Reuses the instance returned by onRetainCustomNonConfigurationInstance after a configuration
     * change, so form state outlives the recreated activity. A fresh start builds a new one.
     */
    private val viewModel by lazy {
        (lastCustomNonConfigurationInstance as? NewHeartRateViewModel) ?: NewHeartRateViewModel()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any = viewModel

    /**
     * Back never calls super, so it does not close the page by itself. While an ad is loading it
     * is ignored. Otherwise it logs the close and sets mShowFinishConfirm, leaving the exit to the
     * view model.
     */
    override fun onBackPressed() {
        val isLoading = viewModel.adLoading.value
        if (!isLoading) {
            EventTracker.logEvent(null, "event_health_record_page_close", "function", "heart rate")

            viewModel.mShowFinishConfirm.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Lets the content lay out under the status bar. Any exception from setting the flags
            // is ignored and the page still opens.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        } catch (e: Exception) {
        }

        val isAdd = intent?.getBooleanExtra("IS_ADD_KEY", false) ?: false
            viewModel.saveSettings.value = isAdd
            // These flags are read on every creation, so they are restored from the intent even
            // after recreation. Without a record the launcher never puts from_measure_key, so
            // isRecording falls back to false.
            viewModel.isRecording = intent?.getBooleanExtra("from_measure_key", false) ?: false

        val heartRateItem = intent?.getParcelableExtra<HeartRate>("heart_rate_item_key")
        // Seeds the form only on a first creation. On recreation the retained view model already
        // holds the user's edits, and this copy would overwrite them.
        if (heartRateItem != null && lastCustomNonConfigurationInstance == null) {
            viewModel.age.intValue = heartRateItem.age
            viewModel.heartRateInput.value = "${heartRateItem.bpm}"
            viewModel.sex.value = SEX.fromId(heartRateItem.sex)
            // The record keeps its own time; a measured record was stamped when it was built.
            viewModel.timestamp.value = heartRateItem.timeStamp
            viewModel.userStatus.value = UserStatus.fromId(heartRateItem.userStateId)

            // When editing an existing record, its notes replace the list and recordId takes the
            // record's id. When adding, the list and recordId keep whatever the view model holds.
            if (!isAdd) {
                with(viewModel.heartRecords) {
                    this.clear()
                    // User notes go in first as NoteItem(note), then system notes as
                    // NoteItem(null, note). The two kinds are told apart by argument position.
                    this.addAll(heartRateItem.userNote.map { note ->
                        NoteItem(note)
                    })

                    this.addAll(heartRateItem.systemNote.map { note ->
                        NoteItem(null, note)
                    })
                }

                viewModel.recordId.longValue = heartRateItem.id
            }

            // For example, a measured record opened with isAdd true logs "measure" and "new", and
            // a stored record opened for editing logs "add" and "edit". This log fires only when a
            // record is present and the activity is not recreated.
            val from = if (viewModel.isRecording) "measure" else "add";
            val type = if (isAdd) "new" else "edit"
            AnalyticsLogger.log(AnalyticsLogger.event(1), from, type)
        }

        setContent {
            HeartFitTheme(false) {
                // saveCallback opens MiddleAdActivity with the standalone page name before
                // finishing. onBackPress routes through onBackPressed, so the ad-loading guard and
                // close confirmation also apply to the in-page back.
                NewHeartRateContent(
                    activity = this,
                    viewModel = viewModel,
                    finishPage = {
                        finish()
                    },
                    saveCallback = {
                        val intent =
                            Intent(this@NewHeartRateActivity, MiddleAdActivity::class.java)
                        intent.putExtra("extra_page_name", "main_heart_rate_add_standalone")
                        startActivity(intent)

                        finish()
                    },
                    onBackPress = {
                        onBackPressed()
                    }
                )
            }
        }
    }

    object Launcher {
        fun start(context: Context, heartRateItem: HeartRate?, isAdd: Boolean = false, fromMeasure: Boolean = false) {
            val intent = Intent(context, NewHeartRateActivity::class.java)

            // NEW_TASK lets callers without an activity context start the page. CLEAR_TOP finishes
            // activities above an existing instance of it in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            // from_measure_key is sent only with a record, while IS_ADD_KEY is always sent.
            if (heartRateItem != null) {
                intent.apply {
                    putExtra("heart_rate_item_key", heartRateItem)
                    putExtra("from_measure_key", fromMeasure)
                }
            }

            intent.apply {
                putExtra("IS_ADD_KEY", isAdd)
            }

            context.startActivity(intent)
        }
    }
}
