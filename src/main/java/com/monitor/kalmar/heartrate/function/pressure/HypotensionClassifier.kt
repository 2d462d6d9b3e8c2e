package com.monitor.kalmar.heartrate.function.pressure

internal class HypotensionClassifier : PressureClassifier {
    /**
     * Normal：收缩压在 90 到 119 mmHg 之间，舒张压在 60 到 79 mmHg 之间。
     * Hypotension：收缩压 小于 90 mmHg 或舒张压 小于 60 mmHg。
     * Elevated：收缩压在 120 到 129 mmHg 之间，舒张压在 60 到 79 mmHg 之间。
     * Hypertensive Crisis：收缩压大于 180 mmHg，或舒张压大于 120 mmHg。
     * Null：不满足上述任何条件。
     */
    override fun classify(systolic: Int, diastolic: Int): PressureState {
        // Either reading alone qualifies, for example 120/55. The limits are exclusive, so 90/60
        // returns Null.
        return if (systolic < 90 || diastolic < 60) {
            PressureState.Hypotension
        } else {
            PressureState.Null
        }
    }
}
