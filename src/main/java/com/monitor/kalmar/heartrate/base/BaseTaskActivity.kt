/*
 * Gives feature activities common intent handling. onCreate reads the flag, recall and recommend
 * extras from the launch intent and cancels the notification named by a flag 8 intent. It also
 * logs a tracker event when all three tracker extras are present. Later intents arriving through
 * onNewIntent only go through that notification cleanup. executeFinishTask passes the current
 * Function back through setFunction and finishes unless flag bit 1 is set, and addSourcePrefix
 * tags tracking sources by launch origin.
 */
package com.monitor.kalmar.heartrate.base

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import analytics.EventTracker
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.function.recall.manager.NotificationAlert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseTaskActivity : BaseActivity() {

    var fromRecall: Boolean = false
    var fromRecommend: Boolean = false
    /**
     * Holds the bitwise OR of the key_flag extra read in onCreate; bit value 1 stops
     * executeFinishTask.
     */
    var flags: Int = 0

    abstract fun getFunction(): Function
    abstract fun setFunction(function: Function)

    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val flag = intent.getIntExtra("key_flag", -1)
        // Flag 8 carries a notification id that has to be cancelled.
        if (flag == 8) {
            val id =
                intent.getIntExtra("key_notify_id", -1)
            if (id != -1) {
                try {
                    NotificationManagerCompat.from(this).cancel(id)
                } catch (e: Exception) {
                }
            }
            // Heads-up cleanup runs for every flag 8 intent, even when no notification id was
            // given.
            NotificationAlert.getInstance().cancelHeadsUpNotification(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var oldIntent = getIntent()
        val intent = getIntent()
        if (intent != null) {
            if (intent.hasExtra("key_flag")) {
                flags = flags or intent.getIntExtra("key_flag", 0)
            }
            if (intent.hasExtra("key_is_from_recall")) {
                fromRecall = intent.getBooleanExtra("key_is_from_recall", false)
            }
            if (intent.hasExtra("key_is_from_recommend")) {
                fromRecommend = intent.getBooleanExtra("key_is_from_recommend", false)
            }
            // Subclasses see the launch intent after the origin fields are set and before
            // notification cleanup.
            onIntentChanged(intent)
        }
        handleIntent(oldIntent)

        // The event is logged only if the event, property and source extras are all non-null.
        val key = getIntent().getStringExtra("key_need_tracker_event")
        if (key != null) {
            val property = getIntent().getStringExtra("key_need_tracker_property")
            if (property != null) {
                val source = getIntent().getStringExtra("key_need_tracker_source")
                if (source != null) {
                    EventTracker.logEvent(null, key, property, source)
                }
            }
        }
    }

    open fun onIntentChanged(intent: Intent?) {
    }

    /**
     * getIntent() is not replaced here, so flags and the origin fields keep their onCreate values.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("key_is_from_restore", true)
        super.onSaveInstanceState(outState)
    }

    fun executeFinishTask() {
        // Example: flags 9 (8 or 1) gives 9 and 1 = 1, so nothing finishes; flags 8 gives 0 and
        // the finish goes ahead.
        if (flags and 1 == 1) {
            return
        }
        this.lifecycleScope.launch(Dispatchers.Main) {
            // The finish runs in a coroutine after a 1 ms delay, then bails out if the scope was
            // cancelled or the activity is no longer valid.
            delay(1)
            if (!isActive) {
                return@launch
            }
            if (!SystemInfo.isValidActivity(this@BaseTaskActivity)) {
                return@launch
            }
            this@BaseTaskActivity.setFunction(this@BaseTaskActivity.getFunction())
            this@BaseTaskActivity.finish()
        }
    }

    fun addSourcePrefix(source: String?): String? {
        if (source == null) {
            return null
        }
        // Recall wins over recommend: source "bp" with both set gives "recall_bp", and with
        // neither set gives "main_bp".
        return if (fromRecall) {
            "recall_" + source
        } else {
            if (fromRecommend) {
                "recom_" + source
            } else {
                "main_" + source
            }
        }
    }
}
