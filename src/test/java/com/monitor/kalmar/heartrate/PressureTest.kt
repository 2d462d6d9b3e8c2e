/*
 * Robolectric tests of the blood-pressure feature: the state bands of PressureLevels.classify, the
 * overview's averages for each range option, and adding, editing and deleting a reading through
 * the Compose edit screen. Readings are written straight through the database's DAO, which clear
 * empties before each test, so every test starts from the rows it stores itself. The UI is driven
 * through Compose semantics: a value wheel is found as a one-column collection that supports
 * ScrollBy and is scrolled by thirds of its height, and dialog buttons are found by their text.
 * backTo replays pause and resume on the overview so it reloads after the screen it opened closes,
 * and the assertions read both the DAO and the overview's texts.
 */
package com.monitor.kalmar.heartrate

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.pressure.PressureRecord
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.pressure.PressureActivity
import com.monitor.kalmar.heartrate.function.pressure.PressureEditActivity
import com.monitor.kalmar.heartrate.function.pressure.PressureLevels
import com.monitor.kalmar.heartrate.function.pressure.PressureState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PressureTest {
    /**
     * A getter, so each use asks AppDatabase for the instance tied to the current application.
     */
    private val dao get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getFourthDao()
    /**
     * One hour in milliseconds, used to place readings in the past.
     */
    private val hour = 3_600_000L

    /**
     * Deletes every stored row by id, so no reading leaks from an earlier test.
     */
    @Before fun clear() = dao.getAll().forEach { dao.deleteById(it.id) }

    // Lets Compose's pending main-thread dispatch run: one dropped with the looper at a test's end
    // leaves AndroidUiDispatcher marked "scheduled" for good, and no later test's scroll would run.
    @After fun drain() = AppDriver.settle(1)

    /**
     * The state column is computed with classify. The last timestamp is set ago ms before now,
     * which decides which range options a reading falls in.
     */
    private fun store(s: Int, d: Int, p: Int, ago: Long) = dao.insertRecord(
        PressureRecord(0, PressureLevels.classify(s, d).name, s, d, p, 40, 0, emptyList(), emptyList(),
            System.currentTimeMillis(), System.currentTimeMillis() - ago)
    )

    /** Scrolls the [wheel]-th value wheel (0 systolic, 1 diastolic, 2 pulse) by [steps] rows. */
    private fun turnWheel(activity: Activity, wheel: Int, steps: Int) {
        // Keeps nodes that are one-column collections and also support ScrollBy; their order in
        // the tree gives the wheel index.
        val wheels = nodes(activity.window.decorView).filter {
            it.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount == 1 &&
                it.config.getOrNull(SemanticsActions.ScrollBy) != null
        }
        val node = wheels[wheel]
        // Scrolls steps times a third of the node's height, taking each row as one third; for a
        // 300 px wheel, 47 steps is 4700 px. Negative steps scroll back.
        node.config[SemanticsActions.ScrollBy].action!!.invoke(0f, steps * node.size.height / 3f)
        // Two settle rounds let the scroll and the wheel's value update run before the caller
        // reads or saves.
        AppDriver.settle(2)
    }

    private fun nodes(view: View): List<SemanticsNode> {
        // Runs pending main-looper work first, so recompositions land before the tree is read.
        Screens.idle()
        return Screens.nodes(view)
    }

    /** Taps the button holding [text] in the dialog shown last. */
    private fun clickInDialog(text: String) {
        val node = nodes(ShadowDialog.getLatestDialog().window!!.decorView).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
        }
        // The text node itself may not be clickable, so the search climbs parents to the nearest
        // node with OnClick.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screens.idle()
    }

    @Test fun classificationTakesTheHighestMatchingState() {
        // Boundary pairs: 119/79 is Normal but 120/79 Elevated; 150/55 is still stage two, and
        // 130/121 is a crisis on the diastolic value alone.
        val cases = mapOf(
            (110 to 70) to PressureState.Normal, (119 to 79) to PressureState.Normal,
            (120 to 79) to PressureState.Elevated, (129 to 60) to PressureState.Elevated,
            (125 to 80) to PressureState.StageOneHypertension, (150 to 95) to PressureState.StageTwoHypertension,
            (150 to 55) to PressureState.StageTwoHypertension, (180 to 120) to PressureState.StageTwoHypertension,
            (181 to 70) to PressureState.HypertensiveCrisis, (130 to 121) to PressureState.HypertensiveCrisis,
            (85 to 70) to PressureState.Hypotension,
        )
        cases.forEach { (v, want) -> assertEquals("$v", want, PressureLevels.classify(v.first, v.second)) }
    }

    @Test fun overviewStatsOverStoredReadings() {
        store(100, 60, 60, 72 * hour)
        store(120, 80, 70, 1 * hour)
        store(140, 90, 80, 2 * hour)
        val activity = AppDriver.start(PressureActivity::class.java)
        val vm = activity.viewModel
        // For each option refreshData is called, then the averages are read at once, so the test
        // relies on refreshData updating them before it returns.
        val got = vm.rangeOptions.map { vm.refreshData(it); listOf(vm.averageSystolic.intValue, vm.averageDiastolic.intValue, vm.averagePulse.intValue) }
        // The first option averages the 1 h and 2 h readings: (120+140)/2=130, (80+90)/2=85,
        // (70+80)/2=75. The second averages all three with truncation: 360/3=120, 230/3=76.67
        // gives 76. Each of the remaining options matches a single reading.
        assertEquals(
            listOf(listOf(130, 85, 75), listOf(120, 76, 70), listOf(120, 80, 70), listOf(140, 90, 80), listOf(100, 60, 60)), got
        )
        assertEquals(160 to 40, vm.chartMax.intValue to vm.chartMin.intValue)
        AppDriver.record(activity, "pressure-overview")
    }

    @Test fun overviewWithNoReadingsShowsTheGuide() {
        val activity = AppDriver.start(PressureActivity::class.java)
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.guide_msg) in texts)
        // Every option over no readings: no first() / m[0] / division by zero.
        val vm = activity.viewModel
        // Nothing is asserted: the test passes as long as no option throws on an empty list.
        vm.rangeOptions.forEach { vm.refreshData(it) }
    }

    @Test fun addingThroughTheEditScreenShowsTheReadingOnTheOverview() {
        val overview = AppDriver.start(PressureActivity::class.java)
        Screens.click(overview, overview.getString(R.string.bl_add_btn))
        val edit = AppDriver.next(overview) as PressureEditActivity
        turnWheel(edit, 0, 47)  // systolic 103 -> 150
        AppDriver.record(edit, "pressure-edit")
        Screens.click(edit, edit.getString(R.string.common_save))
        // single also asserts that exactly one row was saved.
        val saved = dao.getAll().single()
        // 76 and 74 are the values the untouched diastolic and pulse wheels start on.
        assertEquals(listOf(150, 76, 74, "StageTwoHypertension"), listOf(saved.systolicValue, saved.diastolicValue, saved.pulseValue, saved.state))
        // Saving opens the middle ad screen.
        assertEquals(MiddleAdActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        // record returns the overview's texts, which the next assertion searches.
        val texts = AppDriver.record(backTo(overview), "pressure-overview-added")
        assertTrue(texts.toString(), "150/76" in texts && edit.getString(R.string.stage_two_hypertension_title) in texts)
    }

    @Test fun editKeepsTheRecordAndDeleteRemovesIt() {
        store(120, 80, 70, hour)
        val id = dao.getAll().single().id
        val overview = AppDriver.start(PressureActivity::class.java)
        Screens.click(overview, "120/80")
        val edit = AppDriver.next(overview) as PressureEditActivity
        turnWheel(edit, 1, -5)  // diastolic 80 -> 75
        Screens.click(edit, edit.getString(R.string.common_save))
        // The saved row keeps its id; 120/75 classifies as Elevated.
        assertEquals(listOf(id, 75, "Elevated"), dao.getAll().single().let { listOf(it.id, it.diastolicValue, it.state) })

        Screens.click(backTo(overview), "120/75")
        val again = AppDriver.next(overview) as PressureEditActivity
        // Delete asks for confirmation first, which clickInDialog answers.
        Screens.click(again, again.getString(R.string.delete))
        clickInDialog("Yes")
        assertTrue(dao.getAll().isEmpty())
        // With the last reading gone, the overview falls back to the guide.
        assertTrue(overview.getString(R.string.guide_msg) in Screens.texts(backTo(overview)))
    }

    /** Returns to [activity] as after the screen it opened closes (pause, resume). */
    private fun backTo(activity: Activity): Activity {
        // Finds this activity's controller by identity; pausing and resuming it makes the overview
        // reload.
        AppDriver.controllers.first { it.get() === activity }.pause().resume()
        AppDriver.settle(1)
        return activity
    }
}
