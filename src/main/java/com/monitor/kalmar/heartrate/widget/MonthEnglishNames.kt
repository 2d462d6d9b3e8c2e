/*
 * Gives a fresh Compose state list of short month names in the app's current language, for month
 * labels.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.monitor.kalmar.heartrate.function.language.AppLanguageInfo
import java.text.DateFormatSymbols

internal val MonthEnglishNames: () -> SnapshotStateList<String> = {
    val symbols = DateFormatSymbols(AppLanguageInfo.Finder.findCurrent().locale)
    mutableStateListOf<String>().apply {
        // shortMonths can hold a thirteenth entry, so only the first twelve, January to December,
        // are kept.
        symbols.shortMonths.take(12).forEach { add(it) }
    }
}
