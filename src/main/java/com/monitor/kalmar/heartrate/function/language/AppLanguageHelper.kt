/*
 * Keeps the app's chosen language and country in memory and in shared preferences under
 * "locale_language" and "locale_country", and turns them into a Locale and a localized Context.
 * chosenLocale falls back to the device locale when no language is stored, and context caches a
 * Context built from that locale on first read. applyTo copies that cached context's first locale
 * onto other Resources, for each new activity through lifecycleCallbacks and for the application
 * through refresh. setLanguage and setCountry never clear the cached context, so it must be
 * reassigned before refresh or a new activity shows the new language.
 */
package com.monitor.kalmar.heartrate.function.language

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.ConfigurationCompat
import com.monitor.kalmar.heartrate.App
import java.util.Locale

/** The same helper under its second name. */
typealias AppLanguageHelper2 = AppLanguageHelper

/**
 * Covers Configuration.locale and Resources.updateConfiguration, both deprecated and both used
 * below.
 */
@Suppress("DEPRECATION")
object AppLanguageHelper {
    /** The chosen language and country; null until read from the preferences. */
    @JvmField
    var language: String? = null
    @JvmField
    var country: String? = null
    /**
     * Backing cache for preferences, filled the first time preferences is read.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Start-up assigns it; when it has not, the app's "sp_config.cfg" file is used.
     */
    var preferences: SharedPreferences
        get() = prefs ?: App.instance.getSharedPreferences("sp_config.cfg", Context.MODE_PRIVATE).also { prefs = it }
        set(value) {
            prefs = value
        }
    /**
     * Delegates to preferences through a property reference, so sp reads and writes the same
     * cache.
     */
    var sp: SharedPreferences by ::preferences
    /**
     * Backing cache for context; only a new assignment replaces it.
     */
    private var localized: Context? = null

    /**
     * The application context localized to the chosen language (see [chosenLocale]); start-up or
     * a language change assigns it, else it is built on first use.
     */
    var context: Context
        get() = localized ?: localize(App.instance, chosenLocale()).also { localized = it }
        set(value) {
            localized = value
        }
    val mContext: Context
        get() = context

    /** Brings each activity's resources to the chosen language as it is created. */
    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Only creation is handled and the other callbacks are empty, so an activity that already
        // exists keeps its resources until it is recreated.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            applyTo(activity.resources)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** The stored language (set in memory even when not saved); "" when none was chosen. */
    fun getLanguage(): String? {
        // Once read, even "" is cached and storage is not read again; setLanguage(null, false)
        // makes the next call read the preferences again.
        if (language == null) {
            language = preferences.getString("locale_language", "")
        }
        return language
    }

    fun getCountry(): String? {
        if (country == null) {
            country = preferences.getString("locale_country", "")
        }
        return country
    }

    /**
     * Reads the preferences through languageFromService rather than the in-memory language, so a
     * value set with setLanguage(x, false) is not seen here.
     */
    fun getLanguageCode(): String = languageFromService

    /** The device's primary locale. */
    fun currentLocale(): Locale {
        // Uses the system configuration, which the app's own localized contexts do not change.
        val config: Configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
    }

    /**
     * TextUtils.equals treats two nulls as equal; a device locale en_US with stored "en" and "US"
     * gives true.
     */
    fun isSameLocale(locale: Locale, language: String?, country: String?): Boolean =
        TextUtils.equals(locale.language, language) && TextUtils.equals(locale.country, country)

    /** The chosen language and country, or the device's locale when no language was chosen. */
    fun chosenLocale(): Locale {
        val locale = currentLocale()
        val language = getLanguage() ?: ""
        val country = getCountry() ?: ""
        // With stored "fr" and "" on a fr_FR device, the country "" differs from "FR", so the
        // result is Locale("fr", "") rather than the device locale.
        if (language.isEmpty() || isSameLocale(locale, language, country)) {
            return locale
        }
        return Locale(language, country)
    }

    fun localize(base: Context, locale: Locale): Context {
        // Copies the configuration so that base's own configuration is left unchanged.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }

    /** Brings the application's own resources to the locale of [context]. */
    fun refresh() {
        applyTo(App.instance.resources)
    }

    private fun applyTo(resources: Resources) {
        // Reading context builds and caches it when nothing is cached yet; an empty locale list
        // leaves the resources unchanged.
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: return
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        // Changes the given Resources in place, so every holder of that object sees the new
        // locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
    val languageFromService: String
        get() {
            // Reads storage on every call and ignores the in-memory language; with "" stored on a
            // ja_JP device it returns "ja".
            var str = preferences.getString("locale_language", "")
            if (str == null) {
                str = ""
            }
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
     * When the flag is true the value is also saved with apply(), an asynchronous write; when it
     * is false only memory changes.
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
     * Matches two-letter prefixes case-insensitively, none of which overlap, so the order of the
     * checks does not matter: "pt" gives "BR", "es" gives "MX", and an unlisted language such as
     * "zh" gives "".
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
