/*
 * A zero-argument factory that builds a new TopMediaItem with two null arguments on each call.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.data

import com.global.localnews.TopMediaItem

internal object TopMediaNewsCompanionEmpty2 : Function0<TopMediaItem> {
    override fun invoke(): TopMediaItem = TopMediaItem(null, null)
}
