/*
 * Classifies a heart-rate reading into zones and turns the result into UI options, a zone title
 * and a random advice sentence. Resting readings use the age-band table restingHeartRateStandards
 * and give three options. Exercise readings use borders at percentages of 220 minus age and give
 * four options. getSelectedTitle and getAdvice both rebuild the option list and pick the flagged
 * option. getAdvice maps that option's list position to a group of localized templates, so the add
 * order in the two builders is part of their contract. The two objects at the end only forward to
 * the top-level functions.
 */
package com.monitor.kalmar.heartrate.utils

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * One row of the resting table. Both the age bounds and the rate bounds are inclusive. The rows
 * below do not overlap and cover ages 0 through 130 with no gaps.
 */
data class RestingHeartRateStandard(
    val ageMin: Int,      // 年龄下限（含）
    val ageMax: Int,      // 年龄上限（含）
    val healthyRateMin: Int,   // 健康心率下限（正常低限）
    val healthyRateMax: Int    // 健康心率上限（正常高限）
)

// 各年龄段静息心率标准
val restingHeartRateStandards = listOf(
    RestingHeartRateStandard(0, 2, 80, 130),
    RestingHeartRateStandard(3, 4, 80, 120),
    RestingHeartRateStandard(5, 6, 75, 115),
    RestingHeartRateStandard(7, 9, 70, 110),
    RestingHeartRateStandard(10, 15, 70, 100),
    // 成人
    RestingHeartRateStandard(16, 130, 60, 100)
)

/**
 * 根据年龄查找对应的静息心率标准（若未找到则返回第一条标准）
 */
fun findRestingStandard(age: Int): RestingHeartRateStandard {
    /**
     * find returns the first band whose inclusive range holds the age. Ages below 0 or above 130
     * match nothing and fall back to the 0–2 band (80–130), not the adult band.
     */
    return restingHeartRateStandards.find { age in it.ageMin..it.ageMax }
        ?: restingHeartRateStandards.first() // 未找到时取第一条
}

/**
 * 计算静息心率各区间边界（bpm）
 * @param age 年龄，0~130
 * @return HeartRateThresholds 包含各边界值
 */
fun computeRestingZones(age: Int, heartRate: Int): HeartRateThresholds {
    // Takes 220 minus age as the maximum. For age 30 that is 190, giving truncated borders of 104
    // (55%), 142 (75%) and 161 (85%).
    val maxHeartRate = 220 - age.toDouble()
    // 边界取最大心率的55%、75%、85%
    val borderLowStart = (maxHeartRate * 0.55).toInt()
    val borderStart = (maxHeartRate * 0.75).toInt()
    val borderEnd = (maxHeartRate * 0.85).toInt()

    // Each border X becomes the pair X-1 and X, so each zone ends one below the next zone's start.
    // For age 30 the fields are 103/104, 141/142 and 160/161. heartRate is only copied into the
    // result.
    return HeartRateThresholds(
        age = age,
        heartRate = heartRate,
        borderLowStart = borderLowStart - 1,
        borderLowEnd = borderLowStart,
        borderHighStart = borderStart - 1,
        borderHighEnd = borderStart,
        borderMacOxygenStart = borderEnd - 1,
        borderMacOxygenEnd = borderEnd
    )
}


/**
 * 构建静息状态下所有心率指标选项
 * @param age 年龄
 * @param app 上下文（用于文本本地化）
 * @return 三个选项的列表，其中匹配当前心率值的那一项已被标记为 selected = true
 */
fun buildRestingOptions(age: Int, app: App, heartRate: Int): List<HeartRateOption> {
    // Only the age picks the band; heartRate decides which of the three options gets flagged.
    val standard = findRestingStandard(age)
    val unit = app.getString(R.string.shared_unit_heartrate)
    val options = mutableListOf<HeartRateOption>()

    // 1. 过缓区（低于健康下限）
    val lowOption = HeartRateOption(
        title = R.string.heartrate_status1,
        subTitle = "<${standard.healthyRateMin} $unit",
        selected = false,
        circleColor = ThemeColors.first,
        textColor = ThemeColors.second
    )
    // The three checks split all integers into below min, min..max and above max, so exactly one
    // option is flagged. For the adult band (60–100), 59 is low, 100 is healthy and 101 is high.
    if (heartRate < standard.healthyRateMin) {
        lowOption.selected = true
    }
    // The add order matters: getAdvice reads index 0 as low, 1 as healthy and any other index as
    // high.
    options.add(lowOption)

    // 2) 健康区（healthyRateMin .. healthyRateMax 闭区间）
    val normalOption = HeartRateOption(
        title = R.string.heartrate_status2,
        subTitle = "${standard.healthyRateMin}-${standard.healthyRateMax} $unit",
        selected = false,
        circleColor = ThemeColors.twelve,
        textColor = ThemeColors.thirteen
    )
    // This is a closed range, so a reading equal to healthyRateMax still counts as healthy; for a
    // 1-year-old, 130 is healthy.
    if (heartRate in standard.healthyRateMin..standard.healthyRateMax) {
        normalOption.selected = true
    }

    options.add(normalOption)

    // 3) 过速区（高于健康上限）
    val highOption = HeartRateOption(
        title = R.string.heartrate_status3,
        subTitle = ">${standard.healthyRateMax} $unit",
        selected = false,
        circleColor = ThemeColors.sixteen,
        textColor = ThemeColors.thirteen
    )
    if (heartRate > standard.healthyRateMax) {
        highOption.selected = true
    }
    options.add(highOption)

    return options
}

/**
 * 构建运动状态下所有心率指标选项
 * @param age 年龄
 * @param app 上下文
 * @return 四个选项的列表，其中匹配当前心率值的那一项已被标记为 selected = true
 */
fun buildExerciseOptions(app: App, age: Int, heartRate: Int, isMale: Boolean): List<HeartRateOption> {
    // Every caller passes the user's sex here: men get the 60/80/90% exercise zones, women the
    // 55/75/85% percentages (the same split CenterDataUi draws on its bar).
    val zones = if (isMale) computeExerciseZones(age, heartRate) else computeRestingZones(age, heartRate)
    val unit = app.getString(R.string.shared_unit_heartrate)
    val options = mutableListOf<HeartRateOption>()

    // 1. 较低区（不高于 borderLowStart）
    val lowZone = HeartRateOption(
        title = R.string.heartrate_status1ss,
        subTitle = "<${zones.borderLowStart + 1} $unit",
        selected = false,
        circleColor = ThemeColors.lowZoneCircle,
        textColor = ThemeColors.lowZoneText
    )
    // borderLowStart holds L-1, matching the "<L" subtitle built from borderLowStart + 1. For a
    // 30-year-old woman this flags readings of 103 or below.
    if (heartRate <= zones.borderLowStart) {
        lowZone.selected = true
    }
    // The add order matches getAdvice's exercise branch: 0 is the lower zone, 1 low intensity, 2
    // medium intensity, and any other index high intensity.
    options.add(lowZone)

    // 2) 低强度区（borderLowEnd .. borderHighStart 闭区间）
    val lowIntensity = HeartRateOption(
        title = R.string.heartrate_status2ss,
        subTitle = "${zones.borderLowEnd}-${zones.borderHighStart} $unit",
        selected = false,
        circleColor = ThemeColors.lowIntensityCircle,
        textColor = ThemeColors.lowIntensityText
    )
    // With the other checks this selects ≤L-1, L..H-1, H..M-1 or ≥M, where L, H and M are the
    // truncated percentages. For age 30 and a man that is ≤113, 114–151, 152–170 and ≥171.
    if (heartRate <= zones.borderHighStart && heartRate >= zones.borderLowEnd) {
        lowIntensity.selected = true
    }

    options.add(lowIntensity)

    // 3) 中强度区（borderHighEnd .. borderMacOxygenStart 闭区间）
    val mediumIntensity = HeartRateOption(
        title = R.string.heartrate_status3ss,
        subTitle = "${zones.borderHighEnd}-${zones.borderMacOxygenStart} $unit",
        selected = false,
        circleColor = ThemeColors.sixteen,
        textColor = ThemeColors.thirteen
    )
    // For a 30-year-old woman the resting percentages give 142–160 here, and a reading of 161 or
    // more flags the last option.
    if (heartRate <= zones.borderMacOxygenStart && heartRate >= zones.borderHighEnd) {
        mediumIntensity.selected = true
    }

    options.add(mediumIntensity)

    // 4) 高强度区（≥ borderMacOxygenEnd）
    val highIntensity = HeartRateOption(
        title = R.string.heartrate_status4ss,
        subTitle = "≥${zones.borderMacOxygenEnd} $unit",
        selected = false,
        circleColor = ThemeColors.seven,
        textColor = ThemeColors.eight
    )
    if (heartRate >= zones.borderMacOxygenEnd) {
        highIntensity.selected = true
    }
    options.add(highIntensity)

    return options
}

/**
 * Rebuilds the same options the list screens show and returns the localized title of the first
 * flagged one. The string is resolved through AppLanguageHelper.mContext, although App.instance is
 * what the builders receive.
 */
fun getSelectedTitle(
    age: Int,
    heartRate: Int,
    resting: Boolean,
    isMale: Boolean
): String {
    // Here isMale only affects exercise readings, where it picks which percentage set the borders
    // use.
    val options = if (resting) {
        buildRestingOptions(age, App.instance, heartRate)
    } else {
        buildExerciseOptions(App.instance, age, heartRate, isMale)
    }

    val newDataList = options.filter { it.selected }

    if (newDataList.isEmpty()) {
        return "————"
    }

    // Return the first selected title
    return AppLanguageHelper.mContext.getString(newDataList[0].title)
}

/**
 * Picks one localized advice sentence for the reading. The flagged option's position chooses the
 * template group, and a random number chooses within it, so two calls with the same input can
 * return different text.
 */
fun getAdvice(
    age: Int,
    heartRate: Int,
    resting: Boolean,
    isMale: Boolean
): String {
    val options = if (resting) {
        buildRestingOptions(age, App.instance, heartRate)
    } else {
        buildExerciseOptions(App.instance, age, heartRate, isMale)
    }

    // Returns an empty string when nothing is flagged. Otherwise the option's index selects the
    // template group below.
    val selectedOption = options.find { it.selected } ?: return ""

    val selectedIndex = options.indexOf(selectedOption)

    // --- Resting Logic ---
    if (resting) {
        // A random whole percentage from 50 to 80 inclusive, formatted like "63%", fills the
        // oxygen slot of several templates. It is generated here, not taken from any input.
        val oxygen = Random.nextInt(50..80).toString() + "%"
        // The sex word is passed as the last format argument; the exercise branch uses a different
        // pair of strings for it.
        val status1sb = if (isMale) AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status1dd)
        else AppLanguageHelper.mContext.getString(R.string.women)
        // The range 1..4 is inclusive, so the low group uses status3 for both 3 and 4, while the
        // healthy and high groups have one template for each value.
        val random = Random.nextInt(1..4)
        return when (selectedIndex) {
            0 -> { // Too Low
                when (random) {
                    // Argument order differs by template: status1 and status2 get oxygen, age and
                    // the sex word, while status3 gets heart rate, oxygen and the sex word.
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status1, oxygen, age.toString(), status1sb)
                    2 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status2, oxygen, age.toString(), status1sb)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status3, heartRate.toString(), oxygen, status1sb)
                }
            }
            1 -> { // Healthy
                when (random) {
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status4)
                    2 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status5)
                    3 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status6)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status7)
                }
            }
            else -> { // Too High
                when (random) {
                    // status8 and status9 take heart rate, oxygen and the sex word; status10 and
                    // the fallback status21 take heart rate, age and the sex word.
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status8, heartRate.toString(), oxygen, status1sb)
                    2 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status9, heartRate.toString(), oxygen, status1sb)
                    3 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status10, heartRate.toString(), age.toString(), status1sb)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status21, heartRate.toString(), age.toString(), status1sb)
                }
            }
        }
    }
    // --- Sports Logic ---
    else {
        val status1sb = if (isMale) AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status11)
        else AppLanguageHelper.mContext.getString(R.string.woman)
        // The value is only 1 or 2, so each of the four exercise zones has exactly two templates,
        // all formatted with heart rate, age and the sex word.
        val random = getRandomDynamicInt1()
        return when (selectedIndex) {
            0 -> { // Lower Zone
                when (random) {
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status13, heartRate.toString(), age.toString(), status1sb)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status14, heartRate.toString(), age.toString(), status1sb)
                }
            }
            1 -> { // Low Intensity
                when (random) {
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status15, heartRate.toString(), age.toString(), status1sb)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status16, heartRate.toString(), age.toString(), status1sb)
                }
            }
            2 -> { // Medium Intensity
                when (random) {
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status17, heartRate.toString(), age.toString(), status1sb)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status18, heartRate.toString(), age.toString(), status1sb)
                }
            }
            else -> { // High Intensity
                when (random) {
                    // The second high-intensity template gets a fourth argument, the fixed text
                    // "90%", which is passed for either sex.
                    1 -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status19, heartRate.toString(), age.toString(), status1sb)
                    else -> AppLanguageHelper.mContext.getString(R.string.advice_heartrate_status20, heartRate.toString(), age.toString(), status1sb, "90%")
                }
            }
        }
    }
}

/**
 * 返回 1 或 2 的随机数
 */
private fun getRandomDynamicInt1(): Int {
    return Random.nextInt(1, 3)  // Generates random int from 1 (inclusive) to 3 (exclusive) -> 1 or 2
}

/**
 * The zone functions of this file under the object name their callers use
 * (HeartRateUtils.buildRestingOptions(...)).
 */
object HeartRateUtils {
    /**
     * Fully qualified calls are needed because each member has the same name and parameters as its
     * top-level function. An unqualified call here would resolve to the member itself and recurse
     * without end.
     */
    fun findRestingStandard(age: Int) = com.monitor.kalmar.heartrate.utils.findRestingStandard(age)
    fun computeRestingZones(age: Int, heartRate: Int) =
        com.monitor.kalmar.heartrate.utils.computeRestingZones(age, heartRate)
    fun computeExerciseZones(age: Int, heartRate: Int) =
        com.monitor.kalmar.heartrate.utils.computeExerciseZones(age, heartRate)
    fun buildRestingOptions(age: Int, app: App, heartRate: Int) =
        com.monitor.kalmar.heartrate.utils.buildRestingOptions(age, app, heartRate)
    fun buildExerciseOptions(app: App, age: Int, heartRate: Int, isMale: Boolean) =
        com.monitor.kalmar.heartrate.utils.buildExerciseOptions(app, age, heartRate, isMale)
    fun getSelectedTitle(age: Int, heartRate: Int, resting: Boolean, isMale: Boolean) =
        com.monitor.kalmar.heartrate.utils.getSelectedTitle(age, heartRate, resting, isMale)
    fun getAdvice(age: Int, heartRate: Int, resting: Boolean, isMale: Boolean) =
        com.monitor.kalmar.heartrate.utils.getAdvice(age, heartRate, resting, isMale)
}

/** The resting and exercise zone lists under the names the tracker list uses. */
object HeartRateStandards {
    /**
     * These names differ from the top-level functions, so the calls resolve to those functions
     * without qualification.
     */
    fun getRestingStandardItems(age: Int, app: App, heartRate: Int) = buildRestingOptions(age, app, heartRate)
    fun getStandardItems(app: App, age: Int, heartRate: Int, isMale: Boolean) =
        buildExerciseOptions(app, age, heartRate, isMale)
}
