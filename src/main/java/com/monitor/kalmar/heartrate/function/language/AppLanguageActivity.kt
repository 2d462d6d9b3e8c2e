/*
 * Shows a language picker, drawn in Compose inside a view-binding layout, and applies the chosen
 * locale. The key_from extra sets the mode: 2 (the default) for settings and anything else for
 * onboarding. The mode decides the analytics label, the preselected language and the screen opened
 * afterwards. A native ad is requested once in onCreate. Picking a language shows an overlay,
 * switches the locale and logs the choice, then an IO coroutine clears cached news, refreshes
 * recall policy, reposts the resident notification and navigates.
 */
package com.monitor.kalmar.heartrate.function.language

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import b6.LanguageActivityBinding
import com.global.localnews.NewsModule
import com.global.localnews.db.LocalNewsRepository
import com.global.localnews.db.NewsDatabase
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.ActivityAdLoadListener
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.guide.GuideActivity
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.function.recall.manager.RecallPolicyParser
import com.monitor.kalmar.heartrate.utils.jsonObjectToMap
import com.monitor.kalmar.heartrate.utils.compose.AdLoadingLayout
import prefs.PrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notification.ResidentNotification
import java.util.Locale
import org.json.JSONObject
import q5.AnalyticsProvider
import s5.AdsFactory
import s5.NativeAdResult

class AppLanguageActivity :
    BaseActivity() {
    private lateinit var binding: LanguageActivityBinding
    private val settingUi = LanguageSettingUi()
    /**
     * Analytics source label, set in onCreate before any click can use it: "setting" when from is
     * 2, "new_flow" otherwise.
     */
    private lateinit var mSource: String
    private var from = 2
    /**
     * Compose state read inside setContent, so setting it to true in performChangeLanguage
     * recomposes and shows the translating overlay.
     */
    private val showDialog = mutableStateOf(false)

    override fun onBackPressed() {
        // Back is ignored only when key_from is exactly 1; any other value, including a missing
        // extra read as 2, gets normal back handling.
        if (intent.getIntExtra("key_from", 2) == 1) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setTransparentStatusBar()
        binding = LanguageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        from = intent.getIntExtra("key_from", 2)
        mSource = if (from == 2) {
            "setting"
        } else {
            "new_flow"
        }
        AnalyticsProvider.get(this).logEvent("event_choose_language_page_show", "source", mSource)

        binding.composeView.setContent {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Settings mode preselects the stored language through Finder. Otherwise only the
                // language of the primary system locale is compared, so a system fr-CA selects the
                // fr-FR entry, and no match falls back to English.
                val currentLanguage = when (from) {
                    2 -> AppLanguageInfo.Finder.findCurrent()
                    else -> {
                        val configuration = Resources.getSystem().configuration
                        val locale =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
                        val languageCode = locale.language
                        AppLanguageInfo.ALL_LANGUAGES.find {
                            TextUtils.equals(
                                languageCode,
                                it.locale.language
                            )
                        } ?: AppLanguageInfo.ALL_LANGUAGES[0]
                    }
                }
                settingUi.LanguageSettingPage(
                    onBackPress = { finish() },
                    click = {
                        performChangeLanguage(it)
                    },
                    defSelectorItem = currentLanguage
                )

                if (showDialog.value) {
                    AdLoadingLayout(titleResId = R.string.translating)
                }
            }
        }

        // Hands the ad result to settingUi.currentLanguage and, only when it carries a view, shows
        // the container and attaches that view.
        val onNativeAdListener: (NativeAdResult) -> Unit = { adResult ->
            settingUi.currentLanguage.value = adResult
            adResult.view?.let {
                binding.container.visibility = View.VISIBLE
                binding.container.addView(it)
            }
        }

        // Loads only if the placement is allowed and the activity is still valid; a null loader
        // skips loading.
        if (isAdsAllowed(null, "main_choose_language_native_express") && SystemInfo.isActivityValid(this)) {
            AdsFactory.instance.createLoader("main_choose_language_native_express")?.apply {
                b(this@AppLanguageActivity)
                p()
                a(ActivityAdLoadListener(this@AppLanguageActivity, onNativeAdListener))
                load()
            }
        }
    }

    /**
     * fromSetting comes not from key_from but from the splash preference has_noob, which defaults
     * to true, so a missing preference counts as first run and gives fromSetting false.
     */
    private fun performChangeLanguage(it: AppLanguageInfo) {
        val locale = it.locale
        val language = locale.language
        val country = locale.country
        val isFirstRun = PrefsManager.get(App.getInstance())
            .getPreferences("splash")
            .getBoolean("has_noob", true)
        val fromSetting = !isFirstRun
        showDialog.value = true

        // An entry with both language and country empty stores empty strings instead of switching
        // to a Locale built from them.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            AppLanguageHelper.setLanguage("", fromSetting)
            AppLanguageHelper.setCountry("", fromSetting)
        } else {
            LanguageSwitcher.changeLanguage(this, Locale(language, country), fromSetting)
        }

        // The name is resolved through a configuration copy set to English, so the event records
        // the English string whatever the UI language is.
        AnalyticsProvider.get(this).logEvent(
            "event_choose_language_click",
            (
                JSONObject().put("source", mSource)
                    .put("language", createConfigurationContext(Configuration(resources.configuration)
                        .also { it.setLocale(Locale.ENGLISH) }).resources.getString(it.nameResId))).jsonObjectToMap()
        )

        // These steps run in order on an IO coroutine tied to the activity lifecycle, so
        // navigation starts only after the cache clearing and policy refresh return.
        lifecycleScope.launch(Dispatchers.IO) {
            LocalNewsRepository.getInstance(NewsModule.context).clearCategory()
            NewsDatabase.getInstance(NewsModule.context).newsDao().deleteAll()
            NewsDatabase.getInstance(NewsModule.context).newsDao().clearExpired()
            @Suppress("DEPRECATION")
            RecallPolicyParser.getInstance().refresh()

            // Posting under the same fixed id replaces the resident notification, now built after
            // the locale change.
            NotificationManagerCompat.from(this@AppLanguageActivity)
                .notify(
                    10873,
                    ResidentNotification.createNotification(this@AppLanguageActivity)
                )

            // Settings mode starts MainActivity in a new task that clears the old one; onboarding
            // opens GuideActivity with CLEAR_TOP and then finishes this activity.
            if (from == 2) {
                startActivity(Intent(this@AppLanguageActivity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            } else {
                startActivity(Intent(
                    this@AppLanguageActivity,
                    GuideActivity::class.java
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
                finish()
            }

        }
    }

    companion object {
        /** Opens the picker with [from] as its key_from extra. */
        fun start(activity: Activity, from: Int) {
            activity.startActivity(Intent(activity, AppLanguageActivity::class.java).putExtra("key_from", from))
        }
    }
}
