/*
 * Runs the launch screen: it logs the splash start, drives a timed progress bar, and either shows
 * a cached app-open ad or, after a precise-policy wait and a consent step, loads a standalone
 * splash ad inside a Deferred. Window focus drives the exit: each focus gain launches a job that
 * awaits that Deferred, runs the bar to 100 and then shows the ad or calls navigateNext.
 * navigateNext picks the next screen: it finishes on a hot start, opens the language picker on a
 * first run, and otherwise opens MainActivity with notification extras forwarded. onDestroy logs
 * the time spent and cancels the animators and the preference listener.
 */
package com.monitor.kalmar.heartrate.function.splash

import adcore.AdsProvider
import adcore.StandaloneAds
import analytics.AnalyticsTracker
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.trusted.j_2
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.a_2
import com.zenralix.uniads.proto.nano.UniAdsProto
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.AdsHelperKt
import com.monitor.kalmar.heartrate.ads.AdsLoaderWrapper
import com.monitor.kalmar.heartrate.ads.AppOpenAdsManager
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.language.AppLanguageActivity
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.function.web.CommonWebActivity
import com.monitor.kalmar.heartrate.utils.jsonObjectToMap
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import app.consent.ConsentManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import prefs.KeyValueStore
import prefs.PrefsManager
import tracking.EventTracker
import kotlin.coroutines.resume

class SplashActivity : BaseActivity() {

    private val splashPage = SplashPage()
    val viewModel: SplashViewModel by viewModels()
    /**
     * Set in onCreate; onDestroy subtracts it from the current time to report how long the splash
     * stayed up.
     */
    private var startTime = 0L
    private var progressAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Set as soon as the ad-showing branch is scheduled, before the ad appears, so the next focus
     * gain takes the plain navigation branch instead of showing the ad again.
     */
    private var splashAdShown = false
    /**
     * Replaced on every focus gain and cancelled on every focus loss, so at most one
     * wait-then-exit job runs at a time.
     */
    private var focusJob: Job? = null
    private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    /**
     * Null when a cached app-open ad was shown, because onCreate returns before assigning it. It
     * completes with null when the splash_standalone placement is disabled.
     */
    private var adsDeferred: Deferred<a_2<StandaloneAds>?>? = null
    lateinit var consentManager: ConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContent {
            splashPage.renderContent()
        }
        startTime = System.currentTimeMillis()
        val params = JSONObject().put("hot_app", !App.enabled)
        val isAdsCache = AppOpenAdsManager.instance.isAdAvailable()
        params.put("is_ad_cache", isAdsCache)
        EventTracker.logEventWithParams("event_splash", params.jsonObjectToMap(), null)
        App.enabled = false
        viewModel.action.observe(this) { action ->
            when (action) {
                SplashViewModel.SplashAction.OpenPrivacyPolicy -> {
                    EventTracker.logEvent(null, "event_privacy_policy_click")
                    CommonWebActivity.WebLauncher.start(
                        this,
                        resources.getString(R.string.privacy_policy_url),
                        resources.getString(R.string.privacy_policy)
                    )
                }
                SplashViewModel.SplashAction.OpenTerms -> {
                    EventTracker.logEvent(null, "event_terms_click")
                    CommonWebActivity.WebLauncher.start(
                        this,
                        resources.getString(R.string.terms_of_service_url),
                        resources.getString(R.string.terms_of_service)
                    )
                }
                // Posted by navigateNext on a first run. The language screen is told it came from
                // here through key_from = 1, and the splash finishes.
                SplashViewModel.SplashAction.OpenLanguage -> {
                    val languageIntent = Intent(this, AppLanguageActivity::class.java)
                    languageIntent.putExtra("key_from", 1)
                    startActivity(languageIntent)
                    finish()
                }
                else -> {}
            }
        }
        animatorSet = AnimatorSet()
        // The two stages play back to back: 0→80 over 7.5 s, then 80→90 over 17.5 s. That is 25 s
        // in total, the same as the ad wait in onWindowFocusChanged, so the bar never reaches 100
        // on its own.
        val valueAnimator1 = ValueAnimator.ofInt(0, 80).setDuration(7500)
        valueAnimator1.addUpdateListener { animation ->
            viewModel.updateProgress(animation.animatedValue as Int)
        }
        val valueAnimator2 = ValueAnimator.ofInt(80, 90).setDuration(17500)
        valueAnimator2.addUpdateListener { animation ->
            viewModel.updateProgress(animation.animatedValue as Int)
        }

        animatorSet?.playSequentially(valueAnimator1, valueAnimator2)
        animatorSet?.start()

        // With a cached app-open ad, the consent step, the ad loading, the notification request
        // and handleNotificationIntent are all skipped because of the return. Navigation is posted
        // to the decor view once the ad's callback runs.
        if (AppOpenAdsManager.instance.isAdAvailable()) {
            AppOpenAdsManager.instance.showAdIfAvailable(this) {
                window.decorView.post { navigateNext() }
            }
            return
        }
        consentManager = ConsentManager.getInstance(this)
        // Runs in order: wait for precise_policy (at most 10 s), then ask for consent only when
        // none is held, then load the ad. The Deferred's value is what the focus job waits on.
        adsDeferred = lifecycleScope.async {
            checkPrecisePolicy()
            consentManager.hasConsent()
            if (!consentManager.hasConsent()) {
                // Suspends until ConsentFormCallback resumes the continuation it is handed. The
                // Boolean it carries is discarded.
                suspendCancellableCoroutine<Boolean> { cont ->
                    consentManager.requestConsent(
                        this@SplashActivity,
                        ConsentFormCallback(cont, this@SplashActivity)
                    )
                }
            }

            // A disabled placement yields null, so the focus job navigates after the short 500 ms
            // bar without showing an ad.
            if (!AdsHelperKt.isAdEnabled(null, "splash_standalone")) return@async null
            val killerAd = AdsProvider.manager.createLoader("splash_standalone", UniAds.AdsApiStyle.STANDALONE_ADS)
            val adsLoader = AdsLoaderWrapper<StandaloneAds>(killerAd)
            if (!adsLoader.c()) {
                adsLoader.b(this@SplashActivity)
            }
            adsLoader.loadAndAwait()
        }
        val notificationKey = "key_request_notification"
        val pages =
            PrefsManager.get(App.getInstance()).getStore("splash").getBoolean(notificationKey, true)
        val isOpenValue = true
        if (pages == isOpenValue) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). The request
            // is also skipped when notifications are already enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled()
            ) {
                val isReqNotificationPermissionKey = "key_is_req_notification_permission"
                SharedPrefsUtils.putBoolean(isReqNotificationPermissionKey, true)
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    21
                )
            }
        }
        handleNotificationIntent()
    }

    private class PrecisePolicyListener(
        private val preferences: KeyValueStore,
        private val continuation: CancellableContinuation<Boolean>
    ) : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // Changes to other keys are ignored. A change of precise_policy to false also leaves
            // the continuation suspended, so only a true value resumes it.
            if (!TextUtils.equals(key, "precise_policy")) return
            if (preferences.getBoolean("precise_policy", false)) {
                val eventName = "event_precise_policy_update"
                AnalyticsTracker.get(App.getInstance()).trackEvent(eventName, HashMap())
                continuation.resume(true)
            }
        }
    }

    private suspend fun checkPrecisePolicy(): Boolean {
        val preferences = PrefsManager.get(this).getDefaultStore()
        val key = "precise_policy"
        val defaultValue = false
        // A value that is already true returns at once, without registering a listener.
        if(preferences.getBoolean(key, defaultValue)) return true

        return try {
            // When 10 s pass without precise_policy turning true, withTimeout throws. The catch
            // then turns that into false, and the caller goes on to the consent step either way.
            withTimeout(10_000L) {
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val listener = PrecisePolicyListener(preferences, continuation)
                    // Kept in a field so that onDestroy can unregister it.
                    preferenceListener = listener
                    preferences.addListener(key, listener)
                }
            }
        } catch (e: Exception) {
            false
        }
    }

    private var navigated = false

    internal fun navigateNext() {
        // The ad callback and the focus job can both get here; only the first one leaves.
        if (navigated) return
        navigated = true
        val intent = intent
        // A missing intent counts as a cold start, because null == true is false.
        val hotStart = intent?.getBooleanExtra("intent_key_hot_splash", false) == true
        if (hotStart) { // Hot start
            finish()
        } else { // Cold start
            if (SystemInfo.isActivityValid(this)) {
                val pages = PrefsManager.get(App.getInstance()).getStore("splash")
                // has_noob defaults to true, so a store with no value for it is treated as a first
                // run. That routes through the OpenLanguage observer, which starts the language
                // screen.
                val isFirstRun = pages.getBoolean("has_noob", true)
                val languageAction = SplashViewModel.SplashAction.OpenLanguage
                if (isFirstRun) viewModel.action.setValue(languageAction)
                else {
                    val mainIntent = Intent(this, MainActivity::class.java)
                    // residTracker and jump_page are copied even when absent, as null extras.
                    if (this.intent != null) {
                        val keyResidTracker = "residTracker"
                        val residTracker = this.intent.getStringExtra(keyResidTracker)
                        val keyJumpPage = "jump_page"
                        val jumpPage = this.intent.getStringExtra(keyJumpPage)
                        mainIntent.putExtra(keyResidTracker, residTracker)
                        mainIntent.putExtra(keyJumpPage, jumpPage)
                    }
                    startActivity(mainIntent)
                }
            }
            // Runs for both outcomes of the validity check, so an invalid activity still finishes,
            // just without starting another screen.
            finish()
        }
        // Runs on both hot and cold starts, after the screen change has been queued.
        AppOpenAdsManager.instance.loadAd("splash_standalone")
    }

    private fun runProgressAnimation(durationMs: Long, onEnd: Runnable) {
        val zeroDuration = 0L
        val hundredValue = 100
        val maxValue = 100
        // A zero duration runs the callback synchronously, without touching the animators.
        if (durationMs == zeroDuration) {
            onEnd.run()
            return
        }
        val mProgress = viewModel.progressPercent.intValue
        // A bar already at 100 runs the callback at once.
        if (mProgress >= hundredValue) {
            onEnd.run()
        } else {
            // The timed AnimatorSet is stopped first so it cannot keep writing lower values over
            // the final run. Listeners are removed before cancel so that no end callback fires.
            if(animatorSet != null) {
                animatorSet!!.removeAllListeners()
                animatorSet!!.cancel()
                animatorSet = null
            }
            if (progressAnimator != null) {
                progressAnimator!!.removeAllListeners()
                progressAnimator!!.cancel()
                progressAnimator = null
            }

            // Animates from wherever the bar is to 100. For example, at 40 with 500 ms it moves
            // 40→100 in half a second.
            progressAnimator = ValueAnimator.ofInt(mProgress, maxValue)
            progressAnimator!!.setDuration(durationMs)
            progressAnimator!!.addUpdateListener { animation ->
                viewModel.updateProgress(animation.animatedValue as Int)
            }
            progressAnimator!!.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Skips onEnd when the activity is no longer valid, so no navigation or ad
                        // show starts on a dead screen.
                        if (!SystemInfo.isActivityValid(this@SplashActivity)) return
                        onEnd.run()
                    }
                }
            )
            progressAnimator!!.start()
        }
    }

    override fun onBackPressed() {
        // do nothing
    }

    private fun handleNotificationIntent() {
        val keyJumpPage = "jump_page"
        val notificationBar = "Main"
        val keyResidTracker = "residTracker"
        // A notification-bar launch is recognised by residTracker being exactly "Main". The click
        // is logged only when a jump_page is also present.
        if(intent != null && notificationBar == intent.getStringExtra(keyResidTracker)) {
            val jumpPage = intent.getStringExtra(keyJumpPage)
            if (jumpPage != null) {
                EventTracker.logEventWithParam(null, "event_notification_bar_click", "function", jumpPage)
            }
        }

        if(intent == null) return
        val hasFcmContent = intent.hasExtra("key_fcm_content")
        if(hasFcmContent) {
            val keyFcmContent = "key_fcm_content"
            val content = intent.getStringExtra(keyFcmContent)
            // Empty or null FCM content is not logged, which makes the content!! below non-null.
            if (!TextUtils.isEmpty(content)) {
                EventTracker.logEventWithParam(this, "event_fcm_notification_click", "content", content!!)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onDestroy() {
        val nowTime = System.currentTimeMillis()
        val timePair = Pair("continued_time", nowTime - startTime)
        val eventParams = mapOf(timePair)
        EventTracker.logEventWithParams("event_splash_exit", eventParams, null)
        // Listeners are removed before cancel, so the cancelled animations do not run onEnd
        // callbacks after destruction.
        if (animatorSet != null) {
            animatorSet!!.removeAllListeners()
            animatorSet!!.cancel()
            animatorSet = null
        }
        if (progressAnimator != null) {
            progressAnimator!!.removeAllListeners()
            progressAnimator!!.cancel()
            progressAnimator = null
        }
        preferenceListener?.let {
            PrefsManager.get(this).getDefaultStore().unregisterOnSharedPreferenceChangeListener(it)
            preferenceListener = null
        }
        // Acts only on a Deferred that finished without cancellation and with a non-null result,
        // and only when the splash ad was never shown. getCompleted is callable here because
        // isCompleted was checked first.
        adsDeferred?.takeIf { it.isCompleted && !it.isCancelled }?.getCompleted()?.takeIf {
            !splashAdShown
        }?.b()
        super.onDestroy()
        val configKey = "key_ads_configuration"
        val configStore = PrefsManager.get(this).getStore("page_ads_configuration")
        val configData = configStore.getBytes(configKey) ?: return
        val config = UniAdsProto.AdsConfiguration.parseFrom(configData)
        val providers = config.providers
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so that handleNotificationIntent reads the new extras rather than
        // those that launched the activity.
        setIntent(intent)
        handleNotificationIntent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val notificationRequestCode = 21
        // This checks only the request code and that a result array is non-empty, not whether
        // access was granted. A denial therefore also turns the request flag off.
        val isPermissionGranted = (notificationRequestCode == requestCode
                && (permissions.isNotEmpty() || grantResults.isNotEmpty()))
        if(isPermissionGranted) {
            val isRequestNotification = "key_request_notification"
            val splashPage = "splash"
            // Writes false under key_request_notification, passing the same "splash" name that
            // onCreate uses to read it.
            val store = j_2.c(splashPage).KeyValueEditor()
            store.putBoolean(isRequestNotification, false)
            store.apply()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            // Losing focus (for example to the permission dialog or an ad) stops the pending wait.
            // The next focus gain starts it again from the beginning.
            focusJob?.cancel()
            focusJob = null
        } else {
            focusJob = lifecycleScope.launch {
                // The one-second pause applies only before the ad has been shown.
                if (!splashAdShown) delay(1000)
                val ads = adsDeferred?.let {
                    try {
                        // Waits at most 25 s for the ad. A timeout, a failed load or a cancelled
                        // Deferred all become null, and that leads to plain navigation.
                        withTimeout(25_000L) {
                            it.await()
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                ads?.get()?.c()
                // When focus was lost during the wait, nothing happens here. The job started on
                // the next focus gain decides instead.
                if (!hasWindowFocus()) return@launch
                if (ads == null) {
                    runProgressAnimation(500) { navigateNext() }
                } else if (!splashAdShown) { // Show Ad
                    // The bar is finished in 500 ms before the ad appears. Any failure while
                    // showing falls back to navigateNext, so the user is not left on the splash.
                    runProgressAnimation(500) {
                        try {
                            if (!SystemInfo.isActivityValid(this@SplashActivity)) return@runProgressAnimation
                            val ad = ads.get()
                            if (ad == null) {
                                navigateNext()
                                return@runProgressAnimation
                            }
                            ad.p(
                                SplashAdListener(this@SplashActivity)
                            )
                            ad.show(this@SplashActivity)
                        } catch (e: Exception) {
                            navigateNext()
                        }
                    }
                    splashAdShown = true
                } else {
                    // On API 28 and below a 10 ms bar run comes before navigating. Newer versions
                    // navigate at once.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        runProgressAnimation(10) { navigateNext() }
                    } else {
                        navigateNext()
                    }
                }
            }
        }
    }
}
