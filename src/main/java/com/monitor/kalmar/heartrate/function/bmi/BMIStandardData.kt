package com.monitor.kalmar.heartrate.function.bmi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle or Intent extra.
 */
@Parcelize
data class BMIStandardData(
    val weightLbs: Double,
    val heightCm: Double,
    val time: Long,
    val tag: String,
    val sex: Int,
    val age: Int,
    val bmi: Double
) : Parcelable
