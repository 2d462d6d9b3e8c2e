/*
 * Describes each offered language as a display-name string, a Locale and a flag drawable, and
 * resolves which one counts as current. ALL_LANGUAGES is the fixed ordered list, and its first
 * entry, English, is the fallback here and in the picker screen. Finder.findCurrent checks the
 * stored language against this list, then the system language.
 */
package com.monitor.kalmar.heartrate.function.language

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.monitor.kalmar.heartrate.R
import java.util.Locale

data class AppLanguageInfo(
    @StringRes val nameResId: Int,
    val locale: Locale,
    @DrawableRes val drawableId: Int
) {
    object Finder {
        fun findCurrent(): AppLanguageInfo {
            // A null stored value is treated as an empty string.
            var language = AppLanguageHelper.getLanguage() ?: ""
            val country = AppLanguageHelper.getCountry() ?: ""
            for (languageInfo in ALL_LANGUAGES) {
                // The first pass needs both language and country to match exactly. Stored es/MX
                // finds the Latin American Spanish entry, but ja with country JP finds nothing,
                // because Locale.JAPANESE has an empty country.
                if (TextUtils.equals(language, languageInfo.locale.language) && TextUtils.equals(
                        country,
                        languageInfo.locale.country
                    )
                ) {
                    return languageInfo
                }
            }
            // The second pass compares only the language of the primary system locale, read from
            // locales[0] on Android N and later.
            language =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Resources.getSystem().configuration.locales[0].language else Resources.getSystem().configuration.locale.language
            for (languageInfo in ALL_LANGUAGES) {
                if (TextUtils.equals(language, languageInfo.locale.language)) {
                    return languageInfo
                }
            }
            // Neither pass matched, so the first entry, English, is returned.
            return ALL_LANGUAGES[0]
        }
    }

    companion object {
        /**
         * Order matters because index 0 is the fallback. Four entries carry a country (es-MX,
         * fr-FR, pt-BR, tr-TR), and a stored value must also match that country in the first pass.
         */
        val ALL_LANGUAGES = arrayOf(
            AppLanguageInfo(R.string.language_english, Locale.ENGLISH, R.drawable.ic_language_en),
            AppLanguageInfo(
                R.string.language_japanese,
                Locale.JAPANESE,
                R.drawable.ic_language_ja
            ),
            AppLanguageInfo(
                R.string.language_spanish_latin_america,
                Locale("es", "MX"),
                R.drawable.ic_language_es
            ),
            AppLanguageInfo(
                R.string.language_french,
                Locale("fr", "FR"),
                R.drawable.ic_language_fr
            ),
            AppLanguageInfo(
                R.string.language_indonesian,
                Locale("in"),
                R.drawable.ic_language_in
            ),
            AppLanguageInfo(
                R.string.language_thai,
                Locale("th"),
                R.drawable.ic_language_th
            ),
            AppLanguageInfo(
                R.string.language_german,
                Locale.GERMAN,
                R.drawable.ic_language_de
            ),
            AppLanguageInfo(
                R.string.language_korean,
                Locale.KOREAN,
                R.drawable.ic_language_ko
            ),
            AppLanguageInfo(
                R.string.language_portuguese_brazil,
                Locale("pt", "BR"),
                R.drawable.ic_language_pt
            ),
            AppLanguageInfo(
                R.string.language_turkish,
                Locale("tr", "TR"),
                R.drawable.ic_language_tr
            ),
            AppLanguageInfo(
                R.string.language_vietnamese,
                Locale("vi"),
                R.drawable.ic_language_vi
            )
        )
    }
}
