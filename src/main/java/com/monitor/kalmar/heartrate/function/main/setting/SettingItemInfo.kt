/*
 * Describes one settings row: an icon resource, a display title and a numeric type code.
 */
package com.monitor.kalmar.heartrate.function.main.setting

data class SettingItemInfo(
        val iconId: Int,
        val title: String,
        val type: Int
)
