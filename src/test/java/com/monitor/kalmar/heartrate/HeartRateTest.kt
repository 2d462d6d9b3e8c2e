package com.monitor.kalmar.heartrate

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.heartrate.dao.HeartRate
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.function.main.measure.MeasureViewModelWrapper
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateActivity
import java.time.Duration
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sin
import note.NoteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowToast

/** The semantics nodes of the activity and of its shown dialogs (Compose dialogs have windows of their own). */
private fun nodes(act: Activity) = Screens.nodesWithDialogs(act)

private fun texts(act: Activity) = nodes(act).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

/** Taps [text], in the dialog shown last if one holds it. */
private fun tap(act: Activity, text: String) {
    var n: SemanticsNode? = nodes(act).last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    checkNotNull(n) { "nothing clickable holds '$text'" }.config[SemanticsActions.OnClick].action!!.invoke()
    AppDriver.settle(1)
}

/** Heart-rate records: the new / edit screen (NewHeartRateActivity) over the app's HeartRateDao. */
@RunWith(RobolectricTestRunner::class)
class HeartRateTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(app)
    private val dao get() = db.getHeartRateDao()

    @Before fun clear() = dao.getAll().forEach { dao.deleteById(it.id) }

    /** Opens the record screen the way the app does (its Launcher), for [rec] (null: manual add). */
    private fun open(rec: HeartRate?, isAdd: Boolean): NewHeartRateActivity {
        NewHeartRateActivity.Launcher.start(app, rec, isAdd, false)
        return AppDriver.start(NewHeartRateActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    private fun stored(): HeartRate {
        dao.insert(HeartRate(0, 1_600_000_000_000L, 70, 0, 0, listOf(1), listOf("after coffee"), 40))
        return dao.getAll().single()
    }

    private fun field(act: Activity) = nodes(act).first { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Types into the bpm field. */
    private fun type(act: Activity, text: String) {
        field(act).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppDriver.settle(1)
    }

    /**
     * Types into the bpm field with the soft keyboard up, then closes it. Robolectric reports the default
     * display as the window's visible frame, so the keyboard takes the display's lower half meanwhile.
     */
    private fun typeWithKeyboard(act: Activity, text: String) {
        val display = ShadowDisplay.getDefaultDisplay()
        val full = display.height
        for (h in listOf(full / 2, full)) {
            shadowOf(display).setHeight(h)
            act.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
            AppDriver.settle(1)
            if (h != full) type(act, text)
        }
    }

    @Test fun newRecordWithNotesIsSaved() {
        db.secondDao.insertAll(listOf(NoteItem("after coffee", index = 8)))
        val act = open(null, isAdd = true)
        assertTrue(texts(act).contains("New Record"))
        assertFalse(texts(act).contains("Delete"))
        type(act, "95")
        tap(act, "Add notes")
        tap(act, "Just woke up")
        tap(act, "after coffee")
        tap(act, "Got it")
        tap(act, "Save")
        val rec = dao.getAll().single()
        assertEquals(95, rec.bpm)
        assertEquals(listOf(0), rec.systemNote)
        assertEquals(listOf("after coffee"), rec.userNote)
        assertTrue(act.isFinishing)
    }

    @Test fun editingKeepsTheRecordAndItsTime() {
        val old = stored()
        val act = open(old, isAdd = false)
        assertTrue(texts(act).containsAll(listOf("Edit Record", "Delete")))
        type(act, "75")
        tap(act, "Save")
        val rec = dao.getAll().single()
        assertEquals(old.copy(bpm = 75), rec)
    }

    @Test fun deleteRemovesTheRecord() {
        val act = open(stored(), isAdd = false)
        tap(act, "Delete")
        tap(act, "Yes")
        assertTrue(dao.getAll().isEmpty())
        assertTrue(act.isFinishing)
    }

    @Test fun bpmIsClampedTo40To220WhenTheKeyboardCloses() {
        val act = open(null, isAdd = true)
        // Typing keeps whole numbers of at most three digits, without leading zeros.
        for ((typed, kept) in listOf("072" to "72", "7.5" to "75", "1234" to "75", "-" to "")) {
            type(act, typed)
            assertEquals(kept, field(act).config[SemanticsProperties.EditableText].text)
        }
        for ((typed, kept, toast) in listOf(Triple("250", "220", "at most 220"), Triple("35", "40", "at least 40"))) {
            typeWithKeyboard(act, typed)
            assertEquals(kept, field(act).config[SemanticsProperties.EditableText].text)
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(toast))
        }
        // 40 bpm at rest sits on the low side of the resting chart.
        assertTrue(texts(act).contains("Low"))
        assertFalse(texts(act).contains("High"))
    }

    @Test fun addChoicesOpenManualAddOrTheMeasureTab() {
        stored()
        val main = AppDriver.start(MainActivity::class.java)
        tap(main, "Tracker")
        tap(main, "Add Record")
        tap(main, "Enter Manually")
        val next = checkNotNull(shadowOf(app).nextStartedActivity ?: shadowOf(main).nextStartedActivity)
        assertEquals(NewHeartRateActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_ADD_KEY", false))
        assertFalse(next.hasExtra("heart_rate_item_key"))
        Thread.sleep(900) // the button takes one tap per 800 ms
        tap(main, "Add Record")
        tap(main, "Measure with Camera")
        assertEquals(2, main.viewModel.pageCounter.intValue)
    }
}

/**
 * Measuring from the main screen's measure tab. The shadow camera stands in for the device: the test feeds
 * NV21 preview frames of a given red level through the PreviewCallback the app registered, every 40 ms of
 * main-looper time. The measure package is instrumented so that its System.currentTimeMillis() reads that
 * same clock: the app then times its beats, as it does its 8 s countdown, on the time the test lets pass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.monitor.kalmar.heartrate.function.main.measure"])
class HeartMeasureTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getDatabase(app).getHeartRateDao()

    @Before fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        dao.getAll().forEach { dao.deleteById(it.id) }
    }

    /** Opens the measure tab (unless [on] shows it) and taps Start; returns the wrapper once the camera is open. */
    private fun startMeasuring(on: MainActivity? = null): Pair<MainActivity, MeasureViewModelWrapper> {
        val act = on ?: AppDriver.start(MainActivity::class.java).also { Screens.click(it, "Measure") }
        Screens.click(act, "Measuring")
        val w = act.measureViewModel
        repeat(200) { if (w.camera == null || w.heartViewModel.measureStatus.intValue != 1) { Thread.sleep(10); Screens.idle() } }
        assertEquals(1, w.heartViewModel.measureStatus.intValue)
        return act to w
    }

    /** A frame of one level: luma set so the app's NV21 -> RGB gives [red], neutral chroma. */
    private fun frame(cam: Camera, red: Int): ByteArray {
        val s = cam.parameters.previewSize
        val y = (red * 1024 / 1192 + 17).toByte()
        return ByteArray(s.width * s.height * 3 / 2) { if (it < s.width * s.height) y else 128.toByte() }
    }

    /**
     * Feeds up to [ms] of frames (or until [stop]) whose red level pulses [amp] around [level] at [bpm], the
     * phase counted from the start of the app's current 2 s beat window.
     */
    private fun feed(w: MeasureViewModelWrapper, level: Int, amp: Int = 20, ms: Int = 12_000, bpm: Int = 90, stop: () -> Boolean = { false }) {
        val cam = w.camera!!
        val t0 = w.startTime
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end && !stop()) {
            val t = SystemClock.uptimeMillis() - t0
            shadowOf(cam).invokePreviewCallback(frame(cam, level + (amp * sin(2 * PI * t * bpm / 60000.0)).roundToInt()))
            Thread.sleep(1) // the finger watcher runs on a background dispatcher
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        }
    }

    /** An uncovered, still camera until the app closes its first (empty) beat window, then a finger pulsing at [bpm]. */
    private fun measure(w: MeasureViewModelWrapper, bpm: Int = 90) {
        val first = w.startTime
        feed(w, level = 100, amp = 0) { w.startTime != first }
        feed(w, level = 190, bpm = bpm) { w.heartViewModel.hasResult.value }
        assertTrue("no result", w.heartViewModel.hasResult.value)
    }

    @Test fun fingerPulsingAt90BpmMeasuresAbout90AndSavesIt() {
        val (act, w) = startMeasuring()
        val hv = w.heartViewModel
        measure(w)
        assertTrue("measured ${hv.bpm.intValue}", abs(hv.bpm.intValue - 90) <= 4)
        assertEquals(0, hv.measureStatus.intValue)
        // State, then sex and age (both unset in a fresh install), then the record screen with the result.
        repeat(3) { tap(act, "Continue") }
        val record = checkNotNull(AppDriver.next(act, 5)) as NewHeartRateActivity
        Screens.click(record, "Save")
        assertEquals(listOf(hv.bpm.intValue), dao.getAll().map { it.bpm })
        // Back on the main screen, the tracker tab lists it.
        AppDriver.controllers.first { it.get() === act }.pause().resume()
        tap(act, "Tracker")
        assertTrue(texts(act).toString(), texts(act).contains("${hv.bpm.intValue}"))
    }

    @Test fun aSecondMeasurementKeepsNoneOfTheFirstOnesReadings() {
        val (act, w) = startMeasuring()
        measure(w)
        repeat(3) { tap(act, "Continue") }
        AppDriver.next(act, 5)
        // Again at 60 bpm: the result is this count's alone.
        startMeasuring(act)
        measure(w, bpm = 60)
        assertTrue("measured ${w.heartViewModel.bpm.intValue}", abs(w.heartViewModel.bpm.intValue - 60) <= 4)
    }

    /** A camera that another app holds: Camera.open() throws, as the camera service does then. */
    @Implements(Camera::class)
    class HeldCamera {
        companion object { @JvmStatic @Implementation fun open(): Camera = throw RuntimeException("Fail to connect to camera service") }
    }

    @Test @Config(shadows = [HeldCamera::class])
    fun aCameraThatWillNotOpenLeavesTheMeasureIdle() {
        val act = AppDriver.start(MainActivity::class.java).also { Screens.click(it, "Measure") }
        Screens.click(act, "Measuring")
        repeat(50) { Thread.sleep(10); Screens.idle() }
        assertEquals(0, act.measureViewModel.heartViewModel.measureStatus.intValue)
    }

    @Test fun noFingerGivesNoResult() {
        val (_, w) = startMeasuring()
        val hv = w.heartViewModel
        // Uncovered camera (dark, yet pulsing): the count never starts.
        feed(w, level = 90, ms = 3_000)
        assertEquals(1, hv.measureStatus.intValue)
        // A finger starts the count, lifting it stops it.
        feed(w, level = 190, ms = 2_000)
        assertEquals(2, hv.measureStatus.intValue)
        feed(w, level = 90, ms = 10_000)
        assertEquals(1, hv.measureStatus.intValue)
        assertFalse(hv.hasResult.value)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
