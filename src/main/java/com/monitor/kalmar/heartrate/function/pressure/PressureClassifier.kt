package com.monitor.kalmar.heartrate.function.pressure

/**
 * 分类点接口
 */
interface PressureClassifier {
    /**
     * 满足条件时返回对应状态，否则返回 PressureState.Null
     */
    fun classify(systolic: Int, diastolic: Int): PressureState
}
