/*
 * Holds an ad row's page name, a top-margin flag and a mutable view. The second constructor starts
 * with no view.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.data

import android.view.View

data class SmallAdItemBean(val pageName: String, var view: View?, val shouldTopMargin: Boolean) {
    constructor(pageName: String, shouldTopMargin: Boolean) : this(pageName, null, shouldTopMargin)
}
