package com.monitor.kalmar.heartrate

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import com.monitor.kalmar.heartrate.function.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.monitor.kalmar.heartrate.function.main.measure"])
class HeartMeasureTest {
    private fun frame(cam: Camera, red: Int): ByteArray {
        val s = cam.parameters.previewSize
        val y = (red * 1024 / 1192 + 17).toByte()
        return ByteArray(s.width * s.height * 3 / 2) { i -> if (i < s.width * s.height) y else 128.toByte() }
    }

    @org.junit.Before fun pauseFrames() = org.robolectric.shadows.ShadowChoreographer.setPaused(true)

    @Test fun explore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val act = AppDriver.start(MainActivity::class.java)
        println("TEXTS0 " + Screens.texts(act))
        Screens.click(act, "Measure")
        AppDriver.settle(1)
        println("TEXTS1 " + Screens.texts(act))
        Screens.click(act, "Measuring")
        repeat(20) { if (act.measureViewModel.camera == null) AppDriver.settle(1) }
        val w = act.measureViewModel
        val hv = w.heartViewModel
        val cam = w.camera!!
        println("status=${hv.measureStatus.intValue} size=${cam.parameters.previewSize.width}x${cam.parameters.previewSize.height} start=${w.startTime} now=${android.os.SystemClock.uptimeMillis()}")
        var t = 0
        while (!hv.hasResult.value && t < 15000) {
            val red = 185 + (20 * sin(2 * PI * t / (60000.0 / 72))).roundToInt()
            shadowOf(cam).invokePreviewCallback(frame(cam, red))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)); t += 40
            if (t % 400 == 0) { Thread.sleep(20); println("t=$t status=${hv.measureStatus.intValue} bpm=${hv.bpm.intValue} hist=${hv.heartRateHistory} prog=${hv.progress.floatValue}") }
        }
        AppDriver.settle(1)
        println("RESULT bpm=${hv.bpm.intValue} hasResult=${hv.hasResult.value} status=${hv.measureStatus.intValue}")
        println("TEXTS2 " + Screens.texts(act))
        println("DIALOGS " + org.robolectric.shadows.ShadowDialog.getShownDialogs())
    }
}
