package com.monitor.kalmar.heartrate.function.language

import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

/**
 * The pre-N branch below reads the deprecated Configuration.locale field, so deprecation warnings
 * are suppressed for the whole object.
 */
@Suppress("DEPRECATION")
object AppLanguageHelper2 {
    private var language: String? = null
    var country: String? = null
    /**
     * Must be assigned before any member below is used, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Uses the saved language when one exists, otherwise the device-wide system locale language.
     */
    val languageFromService: String
        get() {
            var str = preferences.getString("locale_language", "")
            if (str == null) {
                str = ""
            }
            // Both a missing and an empty saved value fall back to the system locale.
            if (str.length == 0) {
                val config: Configuration = Resources.getSystem().configuration
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.locales[0]
                } else {
                    config.locale
                }
                return locale.language
            }
            return str
        }

    /**
     * The saved value is written only when the flag is true; apply() writes asynchronously.
     */
    fun setLanguage(str: String?, boolean: Boolean) {
        language = str
        if (boolean) {
            preferences.edit().putString("locale_language", str).apply()
        }
    }

    fun setCountry(str: String?, boolean: Boolean) {
        country = str
        if (boolean) {
            preferences.edit().putString("locale_country", str).apply()
        }
    }

    /**
     * Matches by case-insensitive prefix, so "en-GB" gives "US"; unmatched languages such as "zh"
     * give "".
     */
    fun countryFromLanguage(): String {
        val languageFromService = languageFromService
        var country = ""
        if (languageFromService.startsWith("en", true)) {
            country = "US"
        } else if (languageFromService.startsWith("ja", true)) {
            country = "JP"
        } else if (languageFromService.startsWith("ko", true)) {
            country = "KR"
        } else if (languageFromService.startsWith("vi", true)) {
            country = "VN"
        } else if (languageFromService.startsWith("pt", true)) {
            country = "BR"
        } else if (languageFromService.startsWith("es", true)) {
            country = "MX"
        } else if (languageFromService.startsWith("fr", true)) {
            country = "FR"
        } else if (languageFromService.startsWith("in", true)) {
            country = "ID"
        } else if (languageFromService.startsWith("th", true)) {
            country = "TH"
        } else if (languageFromService.startsWith("tr", true)) {
            country = "TR"
        } else if (languageFromService.startsWith("de", true)) {
            country = "DE"
        }
        return country
    }
}
