/*
 * Pairs a page name with an ad view, which may be null.
 */
package com.monitor.kalmar.heartrate.function.main

import android.view.View

data class AdItem(
    val pageName: String,
    val adView: View?,
)
