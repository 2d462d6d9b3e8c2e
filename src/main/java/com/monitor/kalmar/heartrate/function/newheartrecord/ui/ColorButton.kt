/*
 * Defines three colour choices, each giving a background, border and selected colour from
 * ThemeColors through abstract properties that every constant overrides. The getters read
 * ThemeColors on each access instead of storing a value, and all three share the same border
 * colour, so only background and selected colour set them apart.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

enum class ColorButton {
    Blue {
        override val bgColor: Color
            get() = ThemeColors.BlueBackground
        override val borderColor: Color
            get() = ThemeColors.ColorButtonBorder
        override val selectedColor: Color
            get() = ThemeColors.BlueSelected
    },
    Pink {
        override val bgColor: Color
            get() = ThemeColors.PinkBackground
        override val borderColor: Color
            get() = ThemeColors.ColorButtonBorder
        override val selectedColor: Color
            get() = ThemeColors.PinkSelected
    },
    Green {
        override val bgColor: Color
            get() = ThemeColors.GreenBackground
        override val borderColor: Color
            get() = ThemeColors.ColorButtonBorder
        override val selectedColor: Color
            get() = ThemeColors.GreenSelected
    };

    /**
     * Being abstract, these let callers read colours from any ColorButton without a when over the
     * constants.
     */
    abstract val bgColor: Color
    abstract val borderColor: Color
    abstract val selectedColor: Color
}
