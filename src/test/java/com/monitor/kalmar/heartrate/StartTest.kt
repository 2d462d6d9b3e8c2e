/*
 * Robolectric tests of the app's start flow: splash to language on the first run and to main on
 * later runs, the hot splash shown on return from the background, the language screen, the guide's
 * skip, consent and privacy options, and the rating dialog raised by the blood-pressure screen.
 * Navigation is checked in two ways: started reads the next activity the app asked for without
 * starting it, while AppDriver.next follows into the activity that was started. The "splash" prefs
 * store carries state between runs, and writing has_noob as false makes a start count as a later
 * run. After each test the language is reset and pending work settled, so the next test starts in
 * the default locale.
 */
package com.monitor.kalmar.heartrate

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.browser.trusted.j_2
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apiserver.ApiServer
import app.pressure.PressureRecord
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.guide.GuideActivity
import com.monitor.kalmar.heartrate.function.language.AppLanguageActivity
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.function.pressure.PressureActivity
import com.monitor.kalmar.heartrate.function.process.HotSplash
import com.monitor.kalmar.heartrate.function.pressure.PressureLevels
import com.monitor.kalmar.heartrate.function.splash.SplashActivity
import com.monitor.kalmar.heartrate.function.web.CommonWebActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import prefs.PrefsManager
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        lateinit var server: ApiServer

        /**
         * Started once for the class and stopped after the last test.
         */
        @BeforeClass @JvmStatic fun startServer() { server = ApiServer().start().pointAppHere() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val app get() = App.instance

    @After fun drain() {
        AppDriver.resetLanguage()
        AppDriver.settle(1)
    }

    private fun waitFor(seconds: Int, done: () -> Boolean) = AppDriver.waitFor(seconds, done)

    /** The next activity the app asked to start (without starting it), waiting up to [seconds]. */
    private fun started(seconds: Int = 60): Intent? {
        // Each poll takes one entry off the started-activities queue. The first non-null entry is
        // returned; null is returned if none arrives within the time.
        var intent: Intent? = null
        waitFor(seconds) { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        return intent
    }

    private fun splashStore() = PrefsManager.get(app).getStore("splash")

    @Test fun firstRunSplashOpensLanguageOnce() {
        // App.onProcessInit ran to its last step, which stores the app version.
        assertEquals(14, j_2.c("common").getInt("key_app_version", -1))
        val splash = AppDriver.start(SplashActivity::class.java)
        Screens.click(splash, "Privacy Policy")
        // A one-second wait is enough because the click asks for the web screen directly.
        val web = started(1)!!
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/privacy", web.getStringExtra("extra_url"))

        // The language screen is opened only after the splash has finished its progress, which can
        // take up to 60 s.
        val language = AppDriver.next(splash, 60)!!
        assertTrue(language is AppLanguageActivity)
        assertEquals(1, language.intent.getIntExtra("key_from", 0))
        // The progress reaches 100 before the splash leaves.
        assertEquals(100, splash.viewModel.progressPercent.intValue)
        assertTrue(splash.isFinishing)
        // A second focus gain runs the no-ad path again; navigateNext must not leave twice.
        splash.onWindowFocusChanged(true)
        assertNull(started(5))
    }

    @Test fun laterRunGoesToMainWithExtrasAndHotStartOnlyFinishes() {
        // GuideActivity.navigateToMain stores this at the end of the first run.
        splashStore().KeyValueEditor().apply { putBoolean("has_noob", false); commit() }
        // Both extras must be forwarded unchanged to the main screen's intent.
        val splash = AppDriver.start(SplashActivity::class.java, Intent(app, SplashActivity::class.java)
            .putExtra("jump_page", "tracker").putExtra("residTracker", "Main"))
        val main = started()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("tracker", main.getStringExtra("jump_page"))
        assertEquals("Main", main.getStringExtra("residTracker"))
        assertTrue(splash.isFinishing)

        val hot = AppDriver.start(SplashActivity::class.java, Intent(app, SplashActivity::class.java)
            .putExtra("intent_key_hot_splash", true))
        // A hot start only closes the splash and opens nothing.
        assertTrue(waitFor(60) { hot.isFinishing })
        assertNull(started(2))
    }

    @Test fun hotSplashLogsTheLaunchAtMostOnceAMinute() {
        fun launches() = analytics.EventTracker.events.count { it.name == "event_launch" }
        val before = launches()
        // Two onStart calls in a row must log exactly one launch.
        HotSplash(app).apply { repeat(2) { onStart(ProcessLifecycleOwner.get()) } }
        assertEquals(before + 1, launches())
    }

    @Test fun backFromTheBackgroundTheSplashShowsAgain() {
        // Android creates the manifest's startup provider at process start; it attaches the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.monitor.kalmar.heartrate.androidx-startup")
        // The HotSplash kept from an earlier test's App watches that App's activities: this App sets up its own.
        HotSplash.instance = null
        // Registers a fresh HotSplash for this App.
        app.initHotSplash()
        splashStore().KeyValueEditor().apply { putBoolean("has_noob", false); commit() }
        // has_noob is false, so the splash goes straight to main.
        val main = AppDriver.next(AppDriver.start(SplashActivity::class.java))!!
        assertTrue(main is MainActivity)
        // Home, then back to the app.
        AppDriver.controllers.takeLast(2).forEach { it.pause().stop() }
        AppDriver.settle(1)
        // Restarting main brings the app back to the foreground, which should start the hot
        // splash.
        AppDriver.controllers.last { it.get() === main }.start().resume()
        val hot = AppDriver.next(main, 2)!!
        assertTrue(hot is SplashActivity && hot.intent.getBooleanExtra("intent_key_hot_splash", false))
        assertTrue(waitFor(60) { hot.isFinishing })
    }

    @Test fun languageApplyChangesTheAppLocaleThenGuide() {
        val language = AppDriver.start(AppLanguageActivity::class.java,
            Intent(app, AppLanguageActivity::class.java).putExtra("key_from", 1))
        Screens.click(language, "Spanish (Latin America)")
        Screens.click(language, "Apply")
        val guide = AppDriver.next(language, 30)!!
        assertTrue(guide is GuideActivity)
        // The chosen row is applied as Spanish for Mexico to the app, the guide and
        // AppLanguageHelper's context.
        assertEquals(Locale("es", "MX"), app.resources.configuration.locales[0])
        assertEquals("es", guide.resources.configuration.locales[0].language)
        assertEquals("es", AppLanguageHelper.context.resources.configuration.locales[0].language)
        assertTrue(language.isFinishing)
        // The guide speaks Spanish.
        assertTrue(Screens.texts(guide).containsAll(listOf("Omitir", "Continuar")))
    }

    @Test fun guideSkipEndsTheFirstRunThroughTheMiddleAd() {
        val guide = AppDriver.start(GuideActivity::class.java)
        Screens.click(guide, "Skip")
        assertFalse(splashStore().getBoolean("has_noob", true))
        assertTrue(guide.isFinishing)
        val middle = AppDriver.next(guide, 10)!!
        // Skip opens the middle ad screen, and its page name identifies this flow.
        assertTrue(middle is MiddleAdActivity)
        assertEquals("main_new_flow_standalone", middle.intent.getStringExtra("extra_page_name"))
        // The stand-in has no ad, so the middle screen goes straight on to the main screen.
        assertEquals(MainActivity::class.java.name, started(10)!!.component!!.className)
    }

    /** Waits for the UMP stand-in's form titled [title] and closes it with its one button. */
    private fun closeForm(title: String) {
        // A dialog counts only while it is showing and carries the given title, so an earlier
        // dialog that is closed or different is ignored.
        fun form() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && shadowOf(it).title == title }
        assertTrue("no '$title' form shown", waitFor(60) { form() != null })
        val form = form()!!
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle(1)
        // The form must close after its button is pressed.
        assertFalse(form.isShowing)
    }

    @Test @Config(qualifiers = "h1000dp") // tall enough for the settings rows down to privacy options
    fun consentRegionStartPassesTheFormAndSettingsOpensPrivacyOptions() {
        // Set before the consent status is reset and the splash starts, and cleared in finally so
        // later tests never see it.
        System.setProperty("ump.consentRequired", "true")
        try {
            // reset clears any stored consent, so this start has to ask again.
            val consent = UserMessagingPlatform.getConsentInformation(app).apply { reset() }
            val splash = AppDriver.start(SplashActivity::class.java)
            assertEquals(ConsentInformation.ConsentStatus.REQUIRED, consent.consentStatus)
            closeForm("Consent")
            assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.consentStatus)
            assertTrue(AppDriver.next(splash, 60) is AppLanguageActivity)

            val main = AppDriver.start(MainActivity::class.java)
            // last picks the bottom bar's label when the same text appears more than once.
            Screens.click(main, main.getString(R.string.tab_settings), last = true)
            AppDriver.settle(1)
            Screens.click(main, main.getString(R.string.privacy_policy))
            closeForm("Privacy options")
            // The consent result from settings is logged with the location "setting".
            assertEquals("setting", analytics.EventTracker.events.last { it.name == "event_consent_result" }.params["consent_location"])
        } finally {
            System.clearProperty("ump.consentRequired")
        }
    }

    private fun dialogNodes(): List<SemanticsNode> {
        Screens.idle()
        return Screens.nodes(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    private fun dialogTexts() = dialogNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    private fun tap(match: (SemanticsNode) -> Boolean) {
        // Climbs from the first matching node to the nearest clickable ancestor, then lets the
        // dialog settle.
        generateSequence(dialogNodes().first(match)) { it.parent }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        AppDriver.settle(1)
    }

    /**
     * Picks the first node whose content description contains the star number.
     */
    private fun tapStar(n: Int) = tap { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("$n") == true }

    @Test fun ratingDialogFewerStarsAskForACommentFiveOpenTheStore() {
        // The blood-pressure screen asks for a rating once it has a record.
        val now = System.currentTimeMillis()
        // One stored reading is enough for the pressure screen to ask for a rating.
        AppDatabase.getInstance(app).getFourthDao()
            .insertRecord(PressureRecord(0, PressureLevels.classify(110, 70).name, 110, 70, 60, 40, 0, emptyList(), emptyList(), now, now))
        AppDriver.start(PressureActivity::class.java)
        AppDriver.settle(1)
        assertTrue(dialogTexts().contains("Enjoying the app?"))
        tapStar(3)
        // Three stars show the rating tip and a comment prompt.
        assertTrue(dialogTexts().containsAll(listOf(app.getString(R.string.text_rate_tip), "Tell us how we can do better")))
        tapStar(5)
        // Five stars remove the comment prompt.
        assertFalse(dialogTexts().contains("Tell us how we can do better"))
        tap { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Submit" } == true }
        val store = started(2)!!
        // Submitting with five stars opens a VIEW intent for this app's store page, addressed to
        // the store's package.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertEquals("com.android.vending", store.`package`)
    }
}
