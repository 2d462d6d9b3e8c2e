/*
 * Reverses a copy of the records, so chart index 0 selects the newest record, and then sets that
 * record as latestRecord.
 */
package com.monitor.kalmar.heartrate.function.bmi

internal class ChartContentSelectAction(
    private val activity: BMIActivity,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val list = activity.viewModel.records.toMutableList()
        list.reverse()
        val record = list[p1]
        activity.viewModel.latestRecord.value = record
    }
}
