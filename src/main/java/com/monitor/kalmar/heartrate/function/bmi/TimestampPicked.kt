package com.monitor.kalmar.heartrate.function.bmi

class TimestampPicked(
    private val activity: BMIEditActivity
) : (Long) -> Unit {
    override fun invoke(ts: Long) {
        // Stores the picked time, then clears the showDateDialog flag.
        activity.state.timestamp.value = ts
        activity.state.showDateDialog.value = false
    }
}
