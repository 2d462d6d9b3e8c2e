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
}
