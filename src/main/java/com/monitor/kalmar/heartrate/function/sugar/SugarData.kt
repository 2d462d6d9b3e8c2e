/*
 * Holds one sugar reading with its value, unit, state, condition text, age, sex, date, time and
 * timestamp.
 */
package com.monitor.kalmar.heartrate.function.sugar

internal data class SugarData(
    val id: Long,
    val state: SugarState,
    val sugarValue: Double,
    val sugarUnit: SugarUnit,
    val condition: String,
    val age: Int,
    val sex: Int,
    val time: String,
    val date: String,
    val nodes: String,
    val timeStamp: Long
)
