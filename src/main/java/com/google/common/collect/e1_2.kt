package com.google.common.collect

import kotlin.math.roundToInt

/** The app's pixel rounding under the name a shrinker gave it (moved into guava's package). */
object e1_2 {
    /** The nearest whole pixel. */
    fun k(px: Float): Int = px.roundToInt()
}
