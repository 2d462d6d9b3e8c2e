/*
 * Gives StageTwoHypertension when systolic is 140–180 or diastolic is 90–120; either reading is
 * enough. Otherwise gives Null.
 */
package com.monitor.kalmar.heartrate.function.pressure

class StageTwoHypertensionRule: PressureClassifier {
    override fun classify(systolic: Int, diastolic: Int): PressureState {
        if ((systolic in 140..180) || (diastolic in 90..120)) {
            return PressureState.StageTwoHypertension
        }
        return PressureState.Null
    }
}
