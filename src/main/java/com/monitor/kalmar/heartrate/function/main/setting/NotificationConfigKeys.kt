/*
 * Exposes a single key value, computed by j_2.c from a fixed string once the object is first
 * accessed.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import androidx.browser.trusted.j_2

object NotificationConfigKeys {
    val notificationConfig = j_2.c("notification_config")
}
