// Stand-in for the maker's tracker SDK configuration, which can't be had here.
package com.zenralix.tracker

import android.content.Context

class TrackerConfiguration(val context: Context, val distinctIdType: DistinctIdType) {
    var buildType: String? = null
    var channel: String? = null

    /** Milliseconds between "active" alarms. */
    var activeAlarmInterval = 0L

    enum class DistinctIdType { ANDROID_ID }
}
