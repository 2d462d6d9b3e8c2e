/*
 * Defines four sugar reading categories, each with a string resource for its label and a pair of
 * colors. Low, PreDiabetes and Diabetes use the same color twice, while Normal pairs two different
 * shades.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.R

enum class SugarState {
    Low {
        override val nameResId: Int
            get() = R.string.sugar_report_charts_state_low
        override val color: Pair<Color, Color>
            get() = Pair(
                Color(0xFF03DB5B),
                Color(0xFF03DB5B)
            )
    },
    Normal {
        override val nameResId: Int
            get() = R.string.sugar_report_charts_state_normal
        override val color: Pair<Color, Color>
            get() = Pair(
                Color(0xFF14DCE8),
                Color(0xFF00C8FF)
            )
    },
    PreDiabetes {
        override val nameResId: Int
            get() = R.string.sugar_report_charts_state_predia
        override val color: Pair<Color, Color>
            get() = Pair(
                Color(0xFF0054FF),
                Color(0xFF0054FF)
            )
    },
    Diabetes {
        override val nameResId: Int
            get() = R.string.sugar_report_charts_state_diabetes
        override val color: Pair<Color, Color>
            get() = Pair(
                Color(0xFFC800FF),
                Color(0xFFC800FF)
            )
    };

    /**
     * Both members are getters, so each read of color builds a new Pair instead of reusing a
     * stored one.
     */
    abstract val color: Pair<Color, Color>
    abstract val nameResId: Int
}
