/*
 * Lists the blood pressure categories, and each constant overrides four abstract getters: a color
 * pair plus Android string resource ids for its title, three info texts and its range text. The
 * classifiers in this package each test for one category and return that constant or Null, so Null
 * also serves as the no-match result.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

enum class PressureState {

    /**
     * HypotensionClassifier returns this when systolic is under 90 or diastolic is under 60, so
     * one low value is enough; e.g. 95/55 qualifies through the diastolic alone.
     */
    Hypotension {
        override val color: Pair<Color, Color>
            get() = ThemeColors.hypotensionColor to ThemeColors.hypotensionColor
        override val nameResId: Int
            get() = R.string.hypotension_title
        override val infoResIds: List<Int>
            get() = listOf(R.string.hypotension_info, R.string.hypotension_reduce_risks, R.string.hypotension_diagnose_monitoring)
        override val intervalResId: Int
            get() = R.string.hypotension_range

    },
    /**
     * NormalClassifier needs both readings in range, systolic 90..119 and diastolic 60..79; 118/82
     * fails because 82 exceeds 79.
     */
    Normal {
        override val color: Pair<Color, Color>
            get() = ThemeColors.normalColor to ThemeColors.normalColor
        override val nameResId: Int
            get() = R.string.normal_state_title
        override val infoResIds: List<Int>
            get() = listOf(R.string.normal_state_info, R.string.normal_state_reduce_risks, R.string.normal_state_diagnose_monitoring)
        override val intervalResId: Int
            get() = R.string.normal_state_range

    },
    /**
     * ElevatedClassifier uses systolic 120..129 with the same 60..79 diastolic band as Normal, so
     * 125/70 is Elevated, while 125/85 gets Null from it.
     */
    Elevated {
        override val color: Pair<Color, Color>
            get() = ThemeColors.elevatedColor to  ThemeColors.elevatedColor
        override val nameResId: Int
            get() = R.string.elevated_title
        override val infoResIds: List<Int>
            get() = listOf(R.string.elevated_info, R.string.elevated_reduce_risks, R.string.elevated_diagnose_monitoring)
        override val intervalResId: Int
            get() = R.string.elevated_range

    },
    StageOneHypertension {
        override val color: Pair<Color, Color>
            get() = ThemeColors.stageOneHypertensionColor to ThemeColors.stageOneHypertensionColor

        override val nameResId: Int
            get() = R.string.stage_hypertension_title

        override val infoResIds: List<Int>
            get() = listOf(R.string.stage_hypertension_info, R.string.stage_hypertension_reduce_risks, R.string.stage_hypertension_diagnose_monitoring)
        override val intervalResId: Int
            get() = R.string.stage_hypertension_range
    },
    StageTwoHypertension {
        override val color: Pair<Color, Color>
            get() = ThemeColors.stageTwoHypertensionColor to ThemeColors.stageTwoHypertensionColor
        override val nameResId: Int
            get() = R.string.stage_two_hypertension_title
        override val infoResIds: List<Int>
            get() = listOf(R.string.stage_two_hypertension_info, R.string.stage_two_hypertension_reduce_risks, R.string.stage_two_hypertension_diagnose_monitoring)
        override val intervalResId: Int
            get() = R.string.stage_two_hypertension_range
    },
    /**
     * HypertensiveCrisisClassifier picks this only when systolic exceeds 180 or diastolic exceeds
     * 120, both strictly, so 180/120 does not qualify and 181/90 does.
     */
    HypertensiveCrisis {
        override val color: Pair<Color, Color>
            get() = ThemeColors.hypertensiveCrisisColor to ThemeColors.hypertensiveCrisisColor
        override val nameResId: Int
            get() = R.string.hypertensive_crisis_title
        override val infoResIds: List<Int>
            get() = listOf(R.string.hypertensive_crisis_info, R.string.hypertensive_crisis_reduce_risks, R.string.hypertensive_crisis_diagnose_monitoring)
        override val intervalResId: Int
            get() = R.string.hypertensive_crisis_range
    },
    /**
     * Null gives -1 in place of resource ids and an empty info list, so callers must check for
     * Null before resolving strings.
     */
    Null {
        override val color: Pair<Color, Color>
            get() = ThemeColors.hypotensionColor to ThemeColors.hypotensionColor
        override val nameResId: Int
            get() = -1
        override val infoResIds: List<Int>
            get() = ArrayList()
        override val intervalResId: Int
            get() = -1
    }

    ;

    /**
     * Both halves of the pair hold the same theme color in every constant.
     */
    abstract val color: Pair<Color, Color>
    abstract val nameResId: Int
    /**
     * Each state except Null lists three ids in a fixed order: info, risk reduction, then
     * diagnosis and monitoring. The getter builds a new list on every read.
     */
    abstract val infoResIds: List<Int>
    abstract val intervalResId: Int

}
