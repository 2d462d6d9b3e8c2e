/*
 * Compares status-bar notifications by postTime through AnalyticsLogger.compareLongs, the same
 * rule NotificationPostTimeComparator uses, so the two sort the same list identically.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.service.notification.StatusBarNotification

import app.loader.AnalyticsLogger

import java.util.Comparator

class StatusBarPostTimeComparator : Comparator<StatusBarNotification> {

    override fun compare(left: StatusBarNotification, right: StatusBarNotification): Int {
        return AnalyticsLogger.compareLongs(left.postTime, right.postTime)
    }
}
