package com.monitor.kalmar.heartrate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import kotlinx.coroutines.awaitCancellation
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Test helper: drives the app as Android would under Robolectric. It starts an activity, lets time pass
 * (main-looper time in steps, background threads in real time), follows the activities that each screen
 * starts, and writes what each screen shows (its texts and a screenshot) under target/screens.
 */
@OptIn(InternalComposeUiApi::class)
object AppDriver {
    init {
        // Endless animations (Lottie loops) would keep Robolectric's looper busy for ever: as Compose's own
        // test rule does, give every window's compositions an InfiniteAnimationPolicy that holds them.
        WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
            })
        }
    }

    private val out = File("target/screens").apply { mkdirs() }
    private var shot = 0
    val controllers = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        val c = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        controllers += c
        c.setup()
        c.windowFocusChanged(true) // Android gives the shown window focus
        settle(1)
        return c.get()
    }

    /** The chosen language lives in a process-wide helper: back to the device's, for later test classes. */
    fun resetLanguage() {
        AppLanguageHelper.language = null
        AppLanguageHelper.country = null
        AppLanguageHelper.context = AppLanguageHelper.localize(App.instance, AppLanguageHelper.currentLocale())
    }

    /** Lets [seconds] of main-looper time pass, in 100 ms steps, giving background work real time too. */
    fun settle(seconds: Int) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets main-looper time pass (100 ms steps, background threads 20 ms real time each) until [done], at most [seconds]. */
    fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits up to [seconds] for [activity] to start another activity, and starts that one. */
    fun next(activity: Activity, seconds: Int = 30): Activity? {
        repeat(seconds * 10) {
            val intent = shadowOf(activity).nextStartedActivity
                ?: shadowOf(activity.application).nextStartedActivity
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                return start(cls, intent)
            }
            settle(0); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5)
        }
        return null
    }

    /** What [activity] shows as text: its Compose texts, then its views' (screens built from layouts). */
    fun shownTexts(activity: Activity): List<String> {
        fun views(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList()
        return Screens.texts(activity) + views(activity.window.decorView)
    }

    /** Writes the screen's texts (and a screenshot where the graphics allow) as target/screens/NN-name. */
    fun record(activity: Activity, name: String = activity.javaClass.simpleName): List<String> {
        val texts = shownTexts(activity)
        val base = "%02d-%s".format(++shot, name)
        File(out, "$base.txt").writeText(texts.joinToString("\n"))
        runCatching {
            val v = activity.window.decorView
            if (v.width > 0 && v.height > 0) {
                val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                v.draw(Canvas(bmp))
                File(out, "$base.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        return texts
    }
}
