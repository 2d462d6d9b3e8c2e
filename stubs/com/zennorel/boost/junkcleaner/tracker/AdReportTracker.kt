// Stand-in for the maker's ad-report SDK start-up, which can't be had here: it keeps the context
// (no ad is ever shown, so nothing is tracked).
package com.zennorel.boost.junkcleaner.tracker

import android.content.Context

object AdReportTracker {
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
