/*
 * An InvocationHandler whose invoke switches on an integer operation code. Code 1 applies the
 * saved locale, seeds a default preference store that includes an ads configuration, and registers
 * a preference listener. Code 2 forwards a command string to the outer app. Code 3 attaches a
 * completion listener to a FirebaseMessaging task. Code 4 stores an app-environment flag set and
 * decides whether recall is allowed. Every case casts this to HostApplication.Callback to reach
 * the outer app, so a subclass must implement that interface; invoke always returns null, and
 * other codes do nothing.
 */
package com.facebook.core.persist.ipc

import analytics.EventTracker
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.compose.ui.platform.l_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.protobuf.nano.MessageNano
import com.zenralix.mpsp.nano.PreferenceProto
import com.zenralix.uniads.proto.nano.UniAdsProto
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.AppPreferenceListener
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.recall.RecallFlags
import com.monitor.kalmar.heartrate.utils.LocaleHelper
import host.HostApplication
import preference.PreferenceItemBuilder
import prefs.PrefsManager
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

abstract class d : InvocationHandler
{
    // The proxy argument carries the operation code.
    final override fun invoke(`proxy`: Any, `fn`: Method, `args`: Array<out Any?>?): Any?
    {
        // A proxy that is not an Int throws ClassCastException before any case runs.
        val opCode = `proxy` as Int
        when (opCode)
        {
            1 -> run {
                // args must be non-null and hold a Context and a String at positions 0 and 1, or
                // the !! or the casts throw.
                val context = `args`!![0] as Context
                val name = `args`[1] as String
                val app = (this as HostApplication.Callback).outerApp as App
                // Mode 0 is Context.MODE_PRIVATE, and these prefs are kept on AppLanguageHelper2
                // so the language and country lookups below read from them.
                val sharedPreferences = app.getSharedPreferences("sp_config.cfg", 0)
                AppLanguageHelper2.sp = sharedPreferences

                var locale: Locale
                var lang: String
                var country: String? = ""
                // API 24 and later apply the locale through setLocales and a derived configuration
                // context, while older versions change the app resources' configuration in place
                // through updateConfiguration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val resources = app.resources
                    val configuration = resources.configuration
                    locale = AppLanguageHelper.currentLocale()
                    // Language and country are read from prefs only while the cached fields are
                    // null; after that the cached values are reused, and a missing key yields an
                    // empty string.
                    if (AppLanguageHelper2.language == null) {
                        AppLanguageHelper2.language =
                            AppLanguageHelper2.sp.getString("locale_language", "")
                    }
                    lang = AppLanguageHelper2.language ?: ""
                    if (AppLanguageHelper2.country == null) {
                        AppLanguageHelper2.country =
                            AppLanguageHelper2.sp.getString("locale_country", "")
                    }
                    country = AppLanguageHelper2.country ?: ""
                    // A saved locale replaces the current one only when both parts are non-empty
                    // and differ from it: saved "fr"/"CA" with current en_US gives Locale("fr",
                    // "CA"), but saved "fr" with an empty country keeps en_US.
                    if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(country)) {
                        if (!AppLanguageHelper.isSameLocale(locale, lang, country)) {
                            val targetLocale = Locale(lang, country)
                            locale = targetLocale
                        }
                    }
                    val localeName = locale.toString()
                    configuration.setLocale(locale)
                    androidx.appcompat.app.g.b()
                    val locales = arrayOf<Locale>(locale)
                    configuration.setLocales(l_2.a(locales))
                    // The localized context, not the app, becomes AppLanguageHelper.context, so
                    // resources fetched through it follow the chosen locale.
                    val localizedContext = app.createConfigurationContext(configuration)
                    AppLanguageHelper.context = localizedContext
                    AppLanguageHelper.refresh()
                } else {
                    locale = AppLanguageHelper.currentLocale()
                    if (AppLanguageHelper2.language == null) {
                        AppLanguageHelper2.language =
                            AppLanguageHelper2.sp.getString("locale_language", "")
                    }
                    lang = AppLanguageHelper2.language ?: ""
                    if (AppLanguageHelper2.country == null) {
                        AppLanguageHelper2.country =
                            AppLanguageHelper2.sp.getString("locale_country", "")
                    }
                    country = AppLanguageHelper2.country ?: ""
                    if (!(TextUtils.isEmpty(lang) || TextUtils.isEmpty(country))) {
                        if (!AppLanguageHelper.isSameLocale(locale, lang, country)) {
                            val targetLocale = Locale(lang, country)
                            locale = targetLocale
                        }
                    }
                    val configuration = app.resources.configuration
                    configuration.setLocale(locale)
                    val resources = app.resources
                    resources.updateConfiguration(configuration, resources.displayMetrics)
                    // On this path the app itself serves as the context, because its own resources
                    // were updated in place.
                    AppLanguageHelper.context = app
                    AppLanguageHelper.refresh()
                }

                // The default snapshot holds three items, all with overwrite false: two items of
                // type 11 set to false, and one item of type 16 holding the ads-configuration
                // bytes.
                val store = PrefsManager.get(app)
                val storage = PreferenceProto.PreferenceStorage()
                val items = ArrayList<PreferenceProto.PreferenceItem>()
                val disableItem = PreferenceItemBuilder()
                disableItem.page = "page_ads_control"
                disableItem.key = "key_disable"
                disableItem.type = 11
                disableItem.value = false
                disableItem.overwrite = false
                items.add(disableItem.build())
                val policyItem = PreferenceItemBuilder()
                policyItem.key = "precise_policy"
                policyItem.type = 11
                policyItem.value = false
                policyItem.overwrite = false
                policyItem.page = "page_default"
                items.add(policyItem.build())
                val configItem = PreferenceItemBuilder()
                configItem.key = "key_ads_configuration"
                configItem.type = 16

                var  configBytes: ByteArray?
                if (LocaleHelper.isLocaleMatch()) {
                    val config = UniAdsProto.AdsConfiguration()
                    config.apiVersion = 1
                    config.version = 1L
                    config.targetPackage = "com.monitor.kalmar.heartrate"
                    val providers = arrayOfNulls<UniAdsProto.AdsProviderParams>(0)
                    config.providers = providers
                    val pages = arrayOfNulls<UniAdsProto.AdsPage>(0)
                    config.pages = pages
                    configBytes = MessageNano.toByteArray(config)
                } else {
                    configBytes = try {
                        val instance = App.instance
                        var bytes: ByteArray? = null
                        try {
                            val stream = instance.getAssets().open("com.monitor.kalmar.heartrate_ads_oppo_prd.pb")
                            try {
                                // The buffer is sized by available() and filled by a single read
                                // call. An IOException leaves bytes null, which selects the empty
                                // version-2 fallback below.
                                bytes = ByteArray(stream.available())
                                stream.read(bytes)
                            } finally {
                                stream.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            bytes = null
                        }
                        if (bytes == null)  {
                            val config = UniAdsProto.AdsConfiguration()
                            config.apiVersion = 1
                            config.version = 2L
                            config.targetPackage = "com.monitor.kalmar.heartrate"
                            val providers = arrayOfNulls<UniAdsProto.AdsProviderParams>(0)
                            config.providers = providers
                            val pages = arrayOfNulls<UniAdsProto.AdsPage>(0)
                            config.pages = pages
                            MessageNano.toByteArray(config)
                        } else {
                            bytes
                        }
                    } catch (e: Exception) {
                        val config = UniAdsProto.AdsConfiguration()
                        config.apiVersion = 1
                        config.version = 2L
                        config.targetPackage = "com.monitor.kalmar.heartrate"
                        val providers = arrayOfNulls<UniAdsProto.AdsProviderParams>(0)
                        config.providers = providers
                        val pages = arrayOfNulls<UniAdsProto.AdsPage>(0)
                        config.pages = pages
                        MessageNano.toByteArray(config)
                    }
                }

                configItem.value = configBytes
                configItem.overwrite = false
                configItem.page = "page_ads_configuration"
                items.add(configItem.build())
                // Version -1 marks these defaults, and the version check after the lock compares
                // the stored version against it.
                storage.version = -1L
                storage.list = items.toTypedArray()

                // The file lock and the store's mutex together guard the reload, check and write,
                // so concurrent initializers do not both write defaults.
                val handle = store.fileLock.acquire()
                try {
                    synchronized(store.mutex)  {
                        store.reload()
                        // A storedTime of 0 means nothing has been saved yet. Only then are
                        // defaults written, with each item's time interval starting at the current
                        // time, and the store is marked initialized.
                        if (!(store.storedTime != 0L)) {
                            if (storage.list != null) {
                                val now = System.currentTimeMillis()
                                for (item in storage.list) {
                                    val interval = item.timeIntervalValue
                                    if (interval != null) {
                                        interval.firstOccur = now
                                    }
                                }
                            }

                            store.write(MessageNano.toByteArray(storage))
                            store.initialized = true
                        }

                    }
                } finally{
                    // Release is in finally, so a failure in reload or write still frees the lock.
                    handle.release()
                }

                // update runs only when the stored version is negative and not -1: a stored
                // version of -2 triggers it, while -1 or 3 do not.
                if (store.currentVersion() < 0L) {
                    if (storage.version != store.currentVersion()) {
                        store.update(storage)
                    }
                }

                // The listener is registered last, after the defaults and any update have been
                // applied.
                store.addListener(AppPreferenceListener(app))
            }
            2 -> run {
                // The first argument is a command string passed unchanged to the outer app's
                // onCommand.
                val url = `args`!![0] as String
                val services = (this as HostApplication.Callback).outerApp
                services.onCommand(url)
            }
            3 -> run {
                val app = (this as HostApplication.Callback).outerApp as App
                // The listener runs when the task completes; invoke does not wait for it.
                FirebaseMessaging.c().e().addOnCompleteListener(androidx.compose.ui.graphics.colorspace.a_2(12))
            }
            4 -> run {
                val flags = `args`!![0] as Int
                val app = (this as HostApplication.Callback).outerApp as App
                // The flags are ANDed with the stored mask key_fsi_app_env_filter, which defaults
                // to 0, and any shared bit turns recall off. With a mask of 0b0110 and flags of
                // 0b0100, allowed is false; a mask of 0 always allows recall.
                RecallFlags.appEnv = flags
                if ((PrefsManager.get(App.instance).getPreferences("page_recall").getInt("key_fsi_app_env_filter", 0)
                            and RecallFlags.appEnv) != 0) {
                    RecallFlags.allowed = false
                } else {
                    RecallFlags.allowed = true
                }
                // The raw flags are logged as app_env in a temp_appenv_change event whatever the
                // outcome.
                val map = LinkedHashMap<String, Any>()
                map.put("app_env", flags)
                EventTracker.logEvent("temp_appenv_change", map, null)
            }
        }
        return null
    }

}
