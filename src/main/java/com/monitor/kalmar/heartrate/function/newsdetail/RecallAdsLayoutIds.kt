package com.monitor.kalmar.heartrate.function.newsdetail

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseListAdapter

/**
 * This adapter only registers one child view id, so clicks on that view reach child-click
 * callbacks.
 */
class RecallAdsLayoutIds : BaseListAdapter<Any>() {

    init {
        // view id registered for child click handling
        clickViewIds.add(R.id.recall_ad_click)
    }

}
