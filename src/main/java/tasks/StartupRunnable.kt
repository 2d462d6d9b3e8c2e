package tasks

import app.notification.ResidentNotification

/**
 * Start-up work that App posts after launch, chosen by [task]: 1 posts the resident notification
 * (id 10873). Other values do nothing.
 */
class StartupRunnable(private val task: Int) : Runnable {
    override fun run() {
        when (task) {
            1 -> ResidentNotification.showNotification()
        }
    }
}
