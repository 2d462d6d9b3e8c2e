package com.monitor.kalmar.heartrate

import android.app.Activity
import android.content.Intent
import androidx.startup.InitializationProvider
import apiserver.ApiServer
import com.monitor.kalmar.heartrate.function.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app as Android would, from the manifest's Application and launcher,
 * against the API server stand-in on loopback, through a fresh install's screens (splash, language with French
 * chosen, guide, main and its five tabs), a later start and a hot start from the background; each screen's texts
 * and picture go to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class AppRun {
    companion object {
        lateinit var server: ApiServer

        @BeforeClass @JvmStatic fun startServer() { server = ApiServer().start().pointAppHere() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @After fun language() = AppDriver.resetLanguage()

    private fun follow(from: Activity, seconds: Int = 60): Activity {
        val next = checkNotNull(AppDriver.next(from, seconds)) { "${from.javaClass.simpleName} opened nothing" }
        AppDriver.settle(2)
        AppDriver.record(next)
        return next
    }

    /** Lets time pass until [activity] shows [text] (Compose texts, or the views' texts), at most [seconds]. */
    private fun waitFor(activity: Activity, text: String, seconds: Int = 10): List<String> {
        var texts = emptyList<String>()
        repeat(seconds) {
            texts = AppDriver.shownTexts(activity)
            if (texts.any { text in it }) return texts
            AppDriver.settle(1)
        }
        return texts
    }

    /** The info tab: a news item opens its detail; an article category shows its grid, an article its page. */
    private fun infoTab(main: Activity): Activity {
        Screens.click(main, main.getString(R.string.tab_info), last = true)
        val newsTitle = "Daily walks lower resting heart rate, study finds"
        assertTrue(newsTitle in waitFor(main, newsTitle))
        Screens.click(main, newsTitle)
        val detail = follow(main)
        assertEquals("NewsDetailActivity", detail.javaClass.simpleName)
        assertTrue(waitFor(detail, "Researchers followed more than two thousand adults").any { "Researchers followed" in it })
        AppDriver.record(detail, "NewsDetailActivity-n101")
        detail.onBackPressed()
        assertTrue(detail.isFinishing)
        Screens.click(main, "Heart Health")
        val articleTitle = "What is a normal resting heart rate?"
        assertTrue(articleTitle in waitFor(main, articleTitle))
        AppDriver.record(main, "MainActivity-Info-HeartHealth")
        Screens.click(main, articleTitle)
        val article = follow(main)
        assertEquals("ArticleInfoActivity", article.javaClass.simpleName)
        assertTrue(waitFor(article, "For most adults a resting heart rate").any { it.startsWith("For most adults a resting heart rate") })
        AppDriver.record(article, "ArticleInfoActivity-a11")
        // Leaving the article passes the quit ad's screen, which (with no ad) closes at once: the main screen is back.
        article.onBackPressed()
        val quitAd = follow(article)
        assertEquals("MiddleAdActivity", quitAd.javaClass.simpleName)
        assertTrue(article.isFinishing && quitAd.isFinishing)
        return main
    }

    @Test fun firstRunThenLaterRun() {
        // As Android does at process start: the manifest's startup provider attaches the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.monitor.kalmar.heartrate.androidx-startup")
        val splash = AppDriver.start(SplashActivity::class.java)
        AppDriver.record(splash)
        val language = follow(splash)
        assertEquals("AppLanguageActivity", language.javaClass.simpleName)
        // The user picks French: the guide and the main screen speak it.
        Screens.click(language, "French")
        Screens.click(language, "Apply")
        var screen = follow(language)
        assertEquals("GuideActivity", screen.javaClass.simpleName)
        assertTrue(AppDriver.shownTexts(screen).containsAll(listOf("Passer", "Continuer")))
        Screens.click(screen, "Passer")
        while (screen.javaClass.simpleName != "MainActivity") screen = follow(screen)
        assertTrue(AppDriver.shownTexts(screen).containsAll(listOf("Accueil", "Suivi", "Mesurer", "Infos", "Réglages")))
        for ((tab, name) in listOf(R.string.tab_tracker to "Tracker", R.string.tab_measure to "Measure",
                R.string.tab_info to "Info", R.string.tab_settings to "Settings", R.string.tab_home to "Home")) {
            Screens.click(screen, screen.getString(tab), last = true)
            AppDriver.settle(3)
            Screens.layout(screen)
            AppDriver.record(screen, "MainActivity-$name")
        }
        screen = infoTab(screen)
        assertEquals("MainActivity", screen.javaClass.simpleName)
        // A later start goes straight to the main screen.
        val again = AppDriver.start(SplashActivity::class.java, Intent(screen, SplashActivity::class.java))
        AppDriver.record(again, "SplashActivity-later")
        val main = follow(again)
        assertEquals("MainActivity", main.javaClass.simpleName)
        // Home and back: every screen stops, the main screen comes back, and the splash shows again (hot start) and leaves.
        AppDriver.controllers.forEach { it.pause().stop() }
        AppDriver.settle(1)
        AppDriver.controllers.first { it.get() === main }.start().resume()
        val hot = follow(main, 2)
        assertTrue(hot.intent.getBooleanExtra("intent_key_hot_splash", false))
        assertTrue(AppDriver.waitFor(30) { hot.isFinishing })
        AppDriver.record(main, "MainActivity-after-hot-start")
    }
}
