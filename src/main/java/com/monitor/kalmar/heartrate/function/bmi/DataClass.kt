package com.monitor.kalmar.heartrate.function.bmi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable holder of a max and min bound, passable in a Bundle.
 */
@Parcelize
data class DataClass(
    val max: Double,
    val min: Double
) : Parcelable

/** The view model's max / min bounds are this same holder. */
typealias Range = DataClass
