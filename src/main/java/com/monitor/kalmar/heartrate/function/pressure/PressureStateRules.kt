package com.monitor.kalmar.heartrate.function.pressure

/**
 * Classifiers run from the lowest state to the highest, matching the order of stateRanges.
 */
object PressureStateRules {
    val rules = arrayListOf(
        HypotensionClassifier(),
        NormalClassifier(),
        ElevatedClassifier(),
        StageOneHypertensionRule(),       // 高血压一期（130-139/80-89）
        StageTwoHypertensionRule(),       // 高血压二期（140-180/90-120）
        HypertensiveCrisisClassifier()
    )

    /**
     * Runs every rule, lowest first; a later match replaces an earlier one, so the highest
     * matching state wins (150/55 is StageTwoHypertension, not Hypotension). Null when none
     * matches.
     */
    fun classify(systolic: Int, diastolic: Int): PressureState {
        var state = PressureState.Null
        for (rule in rules) {
            val matched = rule.classify(systolic, diastolic)
            if (matched != PressureState.Null) state = matched
        }
        return state
    }
}

/** The name the wheel's selection handler uses for the rules. */
typealias PressureLevels = PressureStateRules
