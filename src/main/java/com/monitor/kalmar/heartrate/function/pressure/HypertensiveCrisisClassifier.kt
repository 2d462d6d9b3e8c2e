package com.monitor.kalmar.heartrate.function.pressure

internal class HypertensiveCrisisClassifier : PressureClassifier {
    /**
        收缩压大于 180 mmHg，或舒张压大于 120 mmHg。
        Hypotension：收缩压 小于 90 mmHg 或舒张压 小于 60 mmHg。
        Elevated：收缩压在 120 到 129 mmHg 之间，舒张压在 60 到 79 mmHg 之间。
        Hypertensive Crisis：收缩压大于 180 mmHg，或舒张压大于 120 mmHg。
        Null：不满足上述任何条件。
     */
    override fun classify(systolic: Int, diastolic: Int): PressureState {
        // The limits are strict, so 180/120 is not a crisis. Either reading alone is enough, for
        // example 150/121.
        return if (systolic > 180 || diastolic > 120) {
            PressureState.HypertensiveCrisis
        } else {
            PressureState.Null
        }
    }
}
