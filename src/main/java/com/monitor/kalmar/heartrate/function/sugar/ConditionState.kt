/*
 * Defines the reading conditions a blood sugar value can be taken under, each with a label
 * resource and low, high and normal thresholds. Every getter goes through getValueByState, which
 * looks up a value and its unit saved for that condition and converts the value to the unit the
 * caller asks for. If nothing is saved, it converts a built-in default given in SugarUnit.MG. The
 * setters write the value and its unit as two separate entries, using the same key scheme the
 * getter reads back.
 */
package com.monitor.kalmar.heartrate.function.sugar

import com.monitor.kalmar.heartrate.R

/**
 * Each constant overrides all three getters only to supply its own MG defaults, so changing a
 * threshold means editing that constant's literal.
 */
enum class ConditionState {

    Default {
        override val nameResId: Int = R.string.sugar_state_default
        // Default uses low 72, high 126 and normal 99 in MG. The getter converts these only when
        // the caller asks for a different unit.
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 99.0)
    },

    BeforeExercise {
        override val nameResId: Int = R.string.sugar_state_before_exercise
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 99.0)
    },

    BeforeMeal {
        override val nameResId: Int = R.string.sugar_state_before_meal
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 99.0)
    },

    Fasting {
        override val nameResId: Int = R.string.sugar_state_fasting
        // Fasting declares getHigh before getLow, but the order of overrides has no effect on
        // behaviour.
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 99.0)
    },

    AfterMealOneHour {
        override val nameResId: Int = R.string.sugar_state_after_meal_one_hour
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        // AfterMealOneHour is the only constant with a raised high of 153 and a normal of 140.
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 153.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 140.0)
    },

    AfterMealTwoHour {
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        // AfterMealTwoHour keeps high 126 but uses a lower normal of 85.
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 85.0)
        override val nameResId: Int = R.string.sugar_state_after_meal_two_hour
    },

    AfterExercise {
        override val nameResId: Int = R.string.sugar_state_after_exercise
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 99.0)
    },

    Asleep {
        override val nameResId: Int = R.string.sugar_state_asleep
        override fun getLow(sugarUnit: SugarUnit): Double = getValueByState("_Low", "_Low_Unit", sugarUnit, 72.0)
        override fun getHigh(sugarUnit: SugarUnit): Double = getValueByState("_High", "_High_Unit", sugarUnit, 126.0)
        override fun getNormal(sugarUnit: SugarUnit): Double = getValueByState("_Normal", "_Normal_Unit", sugarUnit, 99.0)
    };

    /**
     * String resource id used to label the condition in the UI.
     */
    abstract val nameResId: Int
    /**
     * Every implementation takes the unit the result should be expressed in and delegates to
     * getValueByState.
     */
    abstract fun getHigh(sugarUnit: SugarUnit): Double
    abstract fun getLow(sugarUnit: SugarUnit): Double
    abstract fun getNormal(sugarUnit: SugarUnit): Double

    /**
     * 根据状态设置高范围值
     * @param sugarUnit 血糖单位
     * @param high 高范围
     */
    fun setHigh(sugarUnit: SugarUnit, high: Double) {
        saveRangeValue("${this.name}_High", high.toString())
        saveRangeValue("${this.name}_High_Unit", sugarUnit.name)
    }

    /**
     * 根据状态设置低范围值
     * @param sugarUnit 血糖单位
     * @param low 低范围
     */
    fun setLow(sugarUnit: SugarUnit, low: Double) {
        saveRangeValue("${this.name}_Low", low.toString())
        saveRangeValue("${this.name}_Low_Unit", sugarUnit.name)
    }

    /**
     * 根据状态设置正常范围值
     * @param sugarUnit 血糖单位
     * @param normal 正常范围
     */
    fun setNormal(sugarUnit: SugarUnit, normal: Double) {
        saveRangeValue("${this.name}_Normal", normal.toString())
        saveRangeValue("${this.name}_Normal_Unit", sugarUnit.name)
    }

    /**
     * 按目标单位返回状态的高低正常范围值
     * @param valueSuffix 存储值后缀
     * @param valueUnitSuffix 存储单位后缀
     * @param target 目标血糖单位
     * @param mgDefaultValue 默认高低正常范围值(SugarUnit.MG)
     */
    fun getValueByState(valueSuffix: String, valueUnitSuffix: String, target: SugarUnit, mgDefaultValue: Double): Double {
        // Keys join the constant's name and the suffix, for example BeforeMeal plus "_Low" gives
        // "BeforeMeal_Low". Renaming a constant therefore leaves its saved values unreadable.
        val savedValue = getRangeValue("${this.name}${valueSuffix}")
        val savedUnit = getRangeValue("${this.name}${valueUnitSuffix}")
        // If either entry is null, the saved value is ignored and the MG default is used.
        if (savedValue != null && savedUnit != null) {
            // valueOf throws IllegalArgumentException for a string that is not a SugarUnit
            // constant name. The setters store sugarUnit.name, which matches this lookup.
            val sUnit = SugarUnit.valueOf(savedUnit)
            // 存储单位与目标单位一致
            if (target == sUnit) {
                // When the units match, the value is returned as parsed, with no call to
                // convertValue.
                return savedValue.toDouble()
            }
            // 将存储单位进行转换
            return convertValue(sUnit, target, savedValue.toDouble())
        }
        // Example: Fasting.getHigh with nothing saved becomes convertValue(SugarUnit.MG, target,
        // 126.0).
        return convertValue(SugarUnit.MG, target, mgDefaultValue)
    }

}
