/*
 * Computes the exercise zone borders used for men: 60%, 80% and 90% of 220 minus age. They are
 * truncated and stored as X-1/X pairs, as computeRestingZones does, so age 30 gives 113/114,
 * 151/152 and 170/171.
 */
package com.monitor.kalmar.heartrate.utils

fun computeExerciseZones(age: Int, heartRate: Int): HeartRateThresholds {
    val maxHeartRate = 220 - age.toDouble()
    // 边界取最大心率的60%、80%、90%
    val borderLowStart = (maxHeartRate * 0.6).toInt()
    val borderStart = (maxHeartRate * 0.8).toInt()
    val borderEnd = (maxHeartRate * 0.9).toInt()

    return HeartRateThresholds(
        age = age,
        heartRate = heartRate,
        borderLowStart = borderLowStart - 1,
        borderLowEnd = borderLowStart,
        borderHighStart = borderStart - 1,
        borderHighEnd = borderStart,
        borderMacOxygenStart = borderEnd - 1,
        borderMacOxygenEnd = borderEnd
    )
}
