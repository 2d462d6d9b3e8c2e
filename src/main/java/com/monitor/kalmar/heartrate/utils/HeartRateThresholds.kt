package com.monitor.kalmar.heartrate.utils

/**
 * Zone borders in bpm for one age. Each *Start is one below its *End, so the integer zones are
 * <= borderLowStart, borderLowEnd..borderHighStart, borderHighEnd..borderMacOxygenStart and
 * >= borderMacOxygenEnd.
 */
class HeartRateThresholds(
    val age: Int,
    val heartRate: Int,
    val borderLowStart: Int,
    val borderLowEnd: Int,
    val borderHighStart: Int,
    val borderHighEnd: Int,
    val borderMacOxygenStart: Int,
    val borderMacOxygenEnd: Int,
) {
    /** Top of the lowest zone. */
    val lowerLimit: Int get() = borderLowStart
    /** Where the second, third and top zones start (the bar's inner boundaries). */
    val firstLimit: Int get() = borderLowEnd
    val secondLimit: Int get() = borderHighEnd
    val upperLimit: Int get() = borderMacOxygenEnd
}
