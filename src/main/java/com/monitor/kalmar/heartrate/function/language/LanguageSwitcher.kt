package com.monitor.kalmar.heartrate.function.language

import android.content.Context
import java.util.Locale

object LanguageSwitcher {
    /**
     * Records the language and country (saved only when [persist]) and switches the localized
     * context and the app's resources to [locale]; activities created afterwards follow it.
     */
    fun changeLanguage(context: Context, locale: Locale, persist: Boolean) {
        AppLanguageHelper.setLanguage(locale.language, persist)
        AppLanguageHelper.setCountry(locale.country, persist)
        AppLanguageHelper.context = AppLanguageHelper.localize(context.applicationContext, locale)
        AppLanguageHelper.refresh()
    }
}
