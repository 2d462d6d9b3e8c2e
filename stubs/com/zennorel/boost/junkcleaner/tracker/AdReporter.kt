// Stand-in for the maker's ad-report SDK settings, which can't be had here: where ad reports go and
// the handlers that make them (nothing is reported, as no ad is ever shown).
package com.zennorel.boost.junkcleaner.tracker

import android.content.Context

object AdReporter {
    var context: Context? = null
    var reportUrl: String? = null
    val reporters = ArrayList<Any>()
}
