package fgs

import app.notification.ResidentNotification

/**
 * Restarts the app's foreground presence: re-posts the resident notification (id 10873), which
 * ResidentNotification skips while `key_fgs_enable` is off. [reason] says who asked (2: a push).
 */
class RestartAction(val reason: Int) : Runnable {
    override fun run() {
        ResidentNotification.showNotification()
    }
}
