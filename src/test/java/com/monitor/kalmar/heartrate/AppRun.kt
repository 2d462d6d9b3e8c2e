package com.monitor.kalmar.heartrate

import android.app.Activity
import android.content.Intent
import apiserver.ApiServer
import com.monitor.kalmar.heartrate.function.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app as Android would, from the manifest's Application and launcher,
 * against the API server stand-in on loopback, through a fresh install's screens (splash, language, guide,
 * main and its five tabs) and a later start; each screen's texts and picture go to target/screens.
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

    private fun follow(from: Activity, seconds: Int = 60): Activity {
        val next = checkNotNull(AppDriver.next(from, seconds)) { "${from.javaClass.simpleName} opened nothing" }
        AppDriver.settle(2)
        AppDriver.record(next)
        return next
    }

    @Test fun firstRunThenLaterRun() {
        val splash = AppDriver.start(SplashActivity::class.java)
        AppDriver.record(splash)
        val language = follow(splash)
        assertEquals("AppLanguageActivity", language.javaClass.simpleName)
        Screens.click(language, "Apply")
        var screen = follow(language)
        assertEquals("GuideActivity", screen.javaClass.simpleName)
        Screens.click(screen, "Skip")
        while (screen.javaClass.simpleName != "MainActivity") screen = follow(screen)
        for (tab in listOf("Tracker", "Measure", "Info", "Settings", "Home")) {
            Screens.click(screen, tab)
            AppDriver.settle(3)
            AppDriver.record(screen, "MainActivity-$tab")
        }
        // A later start goes straight to the main screen.
        val again = AppDriver.start(SplashActivity::class.java, Intent(screen, SplashActivity::class.java))
        AppDriver.record(again, "SplashActivity-later")
        assertEquals("MainActivity", follow(again).javaClass.simpleName)
    }
}
