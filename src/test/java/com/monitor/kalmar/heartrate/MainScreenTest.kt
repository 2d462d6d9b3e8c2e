/*
 * Drives MainActivity and the screens it opens under Robolectric by reading and tapping Compose
 * semantics nodes: bottom-bar switching, the jump_page extra, the quit dialog, settings rows, home
 * values after resume, a language change, notification switches and CSV export. Each test starts
 * from emptied heart rate, pressure, sugar and BMI tables and stores only the records it needs.
 * The helpers idle the UI before reading nodes and tap the nearest clickable ancestor of a node
 * that holds a given text, and AppDriver.settle after each tap lets the resulting work run before
 * the next assertion.
 */
package com.monitor.kalmar.heartrate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bmi.BmiRecord
import app.heartrate.dao.HeartRate
import app.pressure.PressureRecord
import app.sugar.SugarRecord
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.function.language.AppLanguageActivity
import com.monitor.kalmar.heartrate.function.main.setting.DisclaimersActivity
import com.monitor.kalmar.heartrate.function.main.setting.NotificationSettingActivity
import com.monitor.kalmar.heartrate.function.sugar.TargetSugarActivity
import com.monitor.kalmar.heartrate.function.web.CommonWebActivity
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getInstance(app)
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L

    /**
     * Empties every table that the home tab and the export read, row by row through each DAO; the
     * BMI DAO deletes by record rather than by id.
     */
    @Before fun clear() = with(db) {
        getHeartRateDao().getAll().forEach { getHeartRateDao().deleteById(it.id) }
        getPressureDao().getAll().forEach { getPressureDao().deleteById(it.id) }
        getSugarDao().getAll().forEach { getSugarDao().deleteById(it.id) }
        getBmiDao().getAll().forEach { getBmiDao().delete(it) }
    }

    private fun nodes(view: View): List<SemanticsNode> {
        Screens.idle()
        return Screens.nodes(view)
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    /**
     * Walks from the node up through its parents to the first one with a click action, since the
     * text node itself is often not the clickable one; throws NoSuchElementException if no
     * ancestor has one.
     */
    private fun SemanticsNode.tap() =
        generateSequence(this) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** Texts lying inside the window (hidden tabs are moved off screen). */
    private fun shown(activity: Activity) = nodes(activity.window.decorView).filter { !it.boundsInWindow.isEmpty }.flatMap { it.texts() }

    /** Taps the bottom bar label [text]: the last node holding it, as a page title may say the same. */
    private fun tab(activity: Activity, text: String) {
        nodes(activity.window.decorView).last { text in it.texts() }.tap()
        // Settles one round after the tap so the newly selected page is composed before shown()
        // reads it.
        AppDriver.settle(1)
    }

    /** Taps [text] in the dialog shown last. */
    private fun tapInDialog(text: String) {
        var texts = emptyList<String>()
        // A dialog's content may not be composed right after it opens, so up to ten settle rounds
        // are tried; the first node holding the text is tapped, and the whole function returns.
        repeat(10) {
            AppDriver.settle(1)
            val all = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
            texts = all.flatMap { it.texts() }
            all.firstOrNull { text in it.texts() }?.let { it.tap(); AppDriver.settle(1); return }
        }
        throw AssertionError("no '$text' in the latest dialog: $texts")
    }

    private fun main(intent: Intent? = null) = AppDriver.start(MainActivity::class.java, intent)

    @Test fun bottomBarSwitchesTheShownPage() {
        val act = main()
        // Each tab label maps to a string that only its page shows; home comes last, so the loop
        // ends back on the starting page.
        val marks = mapOf(
            R.string.tab_tracker to R.string.record_empty_hint, R.string.tab_measure to R.string.dialog_rate_title,
            R.string.tab_info to R.string.news_title, R.string.tab_settings to R.string.family_space,
            R.string.tab_home to R.string.app_name,
        )
        assertTrue(act.getString(R.string.app_name) in shown(act))
        marks.forEach { (label, mark) ->
            tab(act, act.getString(label))
            val shown = shown(act)
            assertTrue("${act.getString(label)}: $shown", act.getString(mark) in shown)
            // Besides its own mark, none of the other four marks may lie inside the window, which
            // shows that the hidden pages were moved off screen.
            marks.values.filter { it != mark }.forEach { assertFalse("${act.getString(it)} on ${act.getString(label)}", act.getString(it) in shown) }
        }
    }

    @Test fun jumpPageOpensItsTab() {
        // Starting with jump_page=info opens page 3; the later values arrive through newIntent on
        // the running activity, via the last controller.
        val act = main(Intent(app, MainActivity::class.java).putExtra("jump_page", "info"))
        val pages = mutableListOf(act.viewModel.pageCounter.intValue)
        listOf("settings", "tracker", "elsewhere").forEach {
            AppDriver.controllers.last().newIntent(Intent(app, MainActivity::class.java).putExtra("jump_page", it))
            pages += act.viewModel.pageCounter.intValue
        }
        AppDriver.settle(1)
        // info gives 3, settings gives 4 and tracker gives 1, and the unknown value "elsewhere"
        // leaves the counter at 1.
        assertEquals(listOf(3, 4, 1, 1), pages)
        assertTrue(act.getString(R.string.record_empty_hint) in shown(act))
    }

    @Test fun backAsksBeforeQuitting() {
        val act = main()
        // Back does not finish at once: it raises the quit dialog, whose cancel closes it and
        // keeps the activity, while its confirm finishes the activity.
        act.onBackPressedDispatcher.onBackPressed()
        AppDriver.settle(1)
        assertTrue(nodes(ShadowDialog.getLatestDialog().window!!.decorView).any { act.getString(R.string.quit_dialog_title) in it.texts() })
        tapInDialog(act.getString(R.string.quit_dialog_cancel))
        assertFalse(ShadowDialog.getLatestDialog().isShowing || act.isFinishing)
        act.onBackPressedDispatcher.onBackPressed()
        tapInDialog(act.getString(R.string.quit_dialog_confirm))
        assertTrue(act.isFinishing)
    }

    @Test @Config(qualifiers = "h1000dp") // tall enough for every row of the settings list
    fun settingsRowsOpenTheirScreens() {
        val act = main()
        tab(act, act.getString(R.string.tab_settings))
        // Cleared so that each nextStartedActivity below returns the screen started by the row
        // just clicked, or null if that row started none.
        shadowOf(app).clearNextStartedActivities()
        val rows = listOf(R.string.setting_health_report, R.string.local_report, R.string.system_setting_favorite, R.string.system_setting_change_language)
        val started = rows.map { Screens.click(act, act.getString(it)); shadowOf(app).nextStartedActivity }
        assertEquals(listOf(DisclaimersActivity::class.java, TargetSugarActivity::class.java, CommonWebActivity::class.java, AppLanguageActivity::class.java).map { it.name },
            started.map { it?.component?.className })
        assertEquals(act.getString(R.string.url_kalmar_privacy_policy), started[2].getStringExtra("extra_url"))
        assertEquals(2, started[3].getIntExtra("key_from", 0))
    }

    /**
     * Inserts a pressure record of systolic s, diastolic d and pulse p; the last time field is set
     * ago ms before now, and the home tab's 24 h average filters on it.
     */
    private fun pressure(s: Int, d: Int, p: Int, ago: Long, notes: List<String> = emptyList()) = db.getPressureDao().insertRecord(
        PressureRecord(0, "Elevated", s, d, p, 40, 0, listOf(1), notes, now, now - ago)
    )

    /** The home tab's heart rate (before its unit) and 24 h pressure averages (under each label). */
    private fun homeValues(act: Activity) = Screens.texts(act).let { t ->
        listOf(t[t.indexOf(act.getString(R.string.bpm)) - 1]) +
            listOf(R.string.systolic, R.string.diastolic, R.string.pulse).map { t[t.indexOf(act.getString(it)) + 1] }
    }

    /**
     * Worked values: the two pressures within 24 h average to (120+140)/2 = 130, (80+90)/2 = 85
     * and (70+80)/2 = 75; 5.4 mmol/L times 18 gives 97.2 mg/dL; 70 kg over 1.75 m squared gives
     * 22.86, shown as 22.9.
     */
    @Test fun homeShowsStoredRecordsOnResume() {
        val act = main()
        // A fresh install shows "--" for the heart rate and for all three averages.
        assertEquals(listOf("--", "--", "--", "--"), homeValues(act))
        db.getHeartRateDao().insert(HeartRate(0, now - hour, 72, 0, 0, emptyList(), emptyList(), 30))
        pressure(120, 80, 70, hour)
        pressure(140, 90, 80, 2 * hour)
        pressure(100, 60, 60, 48 * hour)  // outside the 24 h average
        // Stored in mmol/L, shown in the unit chosen for the sugar screens (mg/dL unless changed).
        db.getSugarDao().insertRecord(SugarRecord(0, "Normal", 5.4, "MMOL", 30, 0, emptyList(), emptyList(), "Fasting", now, now))
        db.getBmiDao().insert(BmiRecord(0, "kg", 154.3, 70.0, "cm", 175.0, 5.0, 9.0, now, 0, 30, emptyList(), emptyList()))
        // The home tab reads the stores on resume, so records inserted behind its back appear only
        // after a pause and resume.
        AppDriver.controllers.last().pause().resume()
        AppDriver.settle(1)
        val texts = Screens.texts(act)
        assertEquals(listOf("72", "130", "85", "75"), homeValues(act))
        listOf("97.2", "mg/dL", "22.9").forEach { assertTrue("$it in $texts", it in texts) }
        assertTrue(texts.toString(), texts.any { it.contains("120/80") })
    }

    @Test @Config(qualifiers = "h1000dp") // tall enough for the language row
    fun languageChosenInSettingsRestartsTheMainScreenInThatLanguage() {
        val act = main()
        tab(act, act.getString(R.string.tab_settings))
        shadowOf(app).clearNextStartedActivities()
        Screens.click(act, act.getString(R.string.system_setting_change_language))
        val language = AppDriver.next(act, 5)!!
        Screens.click(language, "Japanese")
        Screens.click(language, "Apply")
        // The finally resets the app language, so later tests do not inherit Japanese even if an
        // assertion here fails.
        try {
            val again = AppDriver.next(language, 30)!!
            assertTrue(again is MainActivity)
            // The restarted main screen must show its home and settings tab labels in Japanese.
            assertTrue(Screens.texts(again).toString(), Screens.texts(again).containsAll(listOf("ホーム", "設定")))
        } finally {
            AppDriver.resetLanguage()
        }
    }

    @Test fun notificationSwitchesAreKeptAcrossRestarts() {
        val act = AppDriver.start(NotificationSettingActivity::class.java)
        // The switches are clickable nodes without text; the last four are taken as blood
        // pressure, heart rate, sugar and BMI, in the order the assertion below expects.
        val switches = nodes(act.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() }.takeLast(4)
        switches[0].tap()  // blood pressure: on -> off
        AppDriver.settle(1)
        val again = AppDriver.controllers.last().recreate().get()
        fun state(name: String) = (NotificationSettingActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(again) as MutableState<*>).value
        assertEquals(listOf(false, true, true, true), listOf("bloodPressureEnabled", "heartRateEnabled", "bloodSugarEnabled", "bmiEnabled").map(::state))
        assertFalse(app.getSharedPreferences("notification_config", 0).getBoolean("blood_pressure", true))
    }

    /** Opens the export sheet from the settings tab, taps [row] and returns the shared file's lines. */
    private fun export(act: MainActivity, row: String): Pair<String, List<String>> {
        tab(act, act.getString(R.string.tab_settings))
        Thread.sleep(900) // the row takes one tap per 800 ms
        Screens.click(act, act.getString(R.string.family_space))
        AppDriver.settle(1)
        tapInDialog(row)
        var chooser: Intent? = null
        // The share chooser is not started at once, so this polls up to 100 times, settling and
        // sleeping 50 ms each time, until the activity has started one.
        repeat(100) { if (chooser == null) { AppDriver.settle(0); Thread.sleep(50); chooser = shadowOf(act).nextStartedActivity } }
        // The chooser wraps the send intent; the last segment of its stream Uri names the CSV,
        // which is read from share_file under the app's Downloads directory.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val name = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment!!
        return name to File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "share_file/$name").readLines()
    }

    /**
     * Pressure rows hold systolic, diastolic, pulse and the fixed 40 in columns 2 to 5 and end
     * with a notes cell, in which each user note follows a # and system note 1's text comes after
     * them, then the category title.
     */
    @Test fun exportWritesTheStoredRecords() {
        pressure(120, 80, 70, hour, listOf("walk"))
        pressure(140, 90, 80, 2 * hour)
        db.getHeartRateDao().insert(HeartRate(0, now - hour, 72, 0, 0, listOf(1), listOf("tea"), 30))
        val act = main()
        val (pName, pLines) = export(act, act.getString(R.string.blood_pressure))
        assertTrue(pName, pName.startsWith("My Blood Pressure(") && pName.endsWith(").csv"))
        assertEquals(app.resources.getStringArray(R.array.share_blood_pressure).joinToString("") { "$it," }, pLines[0])
        assertEquals(listOf(listOf("120", "80", "70", "40"), listOf("140", "90", "80", "40")), pLines.drop(1).map { it.split(",").subList(2, 6) })
        val note = act.getString(com.monitor.kalmar.heartrate.utils.NOTE.fromId(1).stringRes)
        assertEquals(listOf("#walk#$note", act.getString(R.string.elevated_title)), pLines[1].split(",").takeLast(2))
        val (hName, hLines) = export(act, act.getString(R.string.heart_rate))
        assertTrue(hName, hName.startsWith("My Heart Rate("))
        assertEquals(2, hLines.size)
        assertEquals(listOf("72", "30"), hLines[1].split(",").subList(2, 4))
        assertEquals("#tea#$note", hLines[1].split(",")[6])
        // A note holding a comma and quotes stays one cell.
        db.getHeartRateDao().insert(HeartRate(0, now, 80, 0, 0, listOf(), listOf("tea, \"hot\""), 30))
        val (_, again) = export(act, act.getString(R.string.heart_rate))
        // Quotes inside the cell are doubled and the whole cell is wrapped in quotes, as in RFC
        // 4180 CSV.
        assertTrue(again.toString(), again.any { ",\"#tea, \"\"hot\"\"\"," in it })
    }
}
