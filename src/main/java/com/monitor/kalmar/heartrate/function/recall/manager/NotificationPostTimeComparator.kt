/*
 * Orders status-bar notifications by their post time, leaving the long comparison to
 * AnalyticsLogger.compareLongs.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.service.notification.StatusBarNotification

import app.loader.AnalyticsLogger

import java.util.Comparator

class NotificationPostTimeComparator : Comparator<StatusBarNotification> {

    override fun compare(left: StatusBarNotification, right: StatusBarNotification): Int {
        // postTime is the wall-clock time in milliseconds at which the notification was posted.
        return AnalyticsLogger.compareLongs(left.postTime, right.postTime)
    }
}

/** The name App sorts under; oldest first. */
typealias NotificationTimeComparator = NotificationPostTimeComparator
