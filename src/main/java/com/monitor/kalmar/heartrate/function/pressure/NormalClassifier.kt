package com.monitor.kalmar.heartrate.function.pressure

internal class NormalClassifier : PressureClassifier {
    /**
        Normal：收缩压在 90 到 119 mmHg 之间，舒张压在 60 到 79 mmHg 之间。
        Hypotension：收缩压 小于 90 mmHg 或舒张压 小于 60 mmHg。
        Elevated：收缩压在 120 到 129 mmHg 之间，舒张压在 60 到 79 mmHg 之间。
        Hypertensive Crisis：收缩压大于 180 mmHg，或舒张压大于 120 mmHg。
        Null：不满足上述任何条件。
     */
    override fun classify(systolic: Int, diastolic: Int): PressureState {
        // Both readings must fall in their inclusive ranges. For example, 119/80 returns Null
        // because the diastolic value exceeds 79.
        return if (systolic in 90..119 && diastolic in 60..79) {
            PressureState.Normal
        } else {
            PressureState.Null
        }
    }
}
