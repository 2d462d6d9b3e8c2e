/*
 * Routes delayed alert messages from an Android Handler back to a NotificationAlert helper, keyed
 * by the message's what code. For type 0 it takes the pending alert stored under msg.what out of
 * the helper's map and shows it through showAlert, loading its icon drawable from the content's
 * icon resource.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.os.Handler
import android.os.Message
import androidx.core.content.ContextCompat
import com.monitor.kalmar.heartrate.App

class RecallMessageHandler(val target: Any, val type: Int) : Handler.Callback {

    // 0: NotificationAlertHelper 的延迟通知消息；其他: NetworkStateView，不处理消息
    override fun handleMessage(msg: Message): Boolean {
        return when (type) {
            0 -> {
                val helper = target as NotificationAlert.NotificationAlertHelper
                val pendingAlerts = helper.pendingAlerts
                val pending = pendingAlerts[msg.what]
                if (pending != null) {
                    // Removing the entry before showing means a repeated message with the same
                    // what finds nothing and shows no second alert.
                    pendingAlerts.remove(msg.what)
                    helper.showAlert(
                        ContextCompat.getDrawable(App.instance, pending.content.iconRes),
                        pending.content,
                        pending.actionConfig,
                        pending.uiTemplate,
                        pending.scene
                    )
                }
                // Type 0 reports every message as handled, even when no pending alert matched.
                true
            }
            else -> false
        }
    }
}
