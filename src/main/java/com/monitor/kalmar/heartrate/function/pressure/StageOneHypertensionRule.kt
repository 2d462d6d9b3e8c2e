/*
 * Gives StageOneHypertension when systolic is 130–139 or diastolic is 80–89; either reading is
 * enough. Otherwise gives Null.
 */
package com.monitor.kalmar.heartrate.function.pressure

class StageOneHypertensionRule: PressureClassifier {
    override fun classify(systolic: Int, diastolic: Int): PressureState {
        if ((systolic in 130..139) || (diastolic in 80..89)) {
            return PressureState.StageOneHypertension
        }
        return PressureState.Null
    }
}
