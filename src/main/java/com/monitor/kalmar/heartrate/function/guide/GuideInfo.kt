/*
 * Pairs a guide page's text with the drawable resource shown beside it.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.annotation.DrawableRes

data class GuideInfo(val title: String, @DrawableRes val iconId: Int)
