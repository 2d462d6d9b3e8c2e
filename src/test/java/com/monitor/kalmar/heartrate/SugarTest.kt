/*
 * Robolectric tests of the blood sugar feature that drive the Compose screens through their
 * semantics tree and also check the view model and the record DAO directly. The private helpers
 * build on one another. nodes() idles and collects the window and dialog nodes, and type() and
 * click() act on those nodes. addReading() uses type() and click() to save an entry, then asserts
 * that the entry screen closes. clear() starts each test with an empty record table and a cleared
 * sugarBloodConfig store. The expected numbers follow a factor of 18 between mg/dL and mmol/L, so
 * 126 mg/dL is 7.0 mmol/L.
 */
package com.monitor.kalmar.heartrate

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.sugar.SugarRecord
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.sugar.ConditionState
import com.monitor.kalmar.heartrate.function.sugar.SugarActivity
import com.monitor.kalmar.heartrate.function.sugar.SugarEditActivity
import com.monitor.kalmar.heartrate.function.sugar.SugarState
import com.monitor.kalmar.heartrate.function.sugar.SugarUnit
import com.monitor.kalmar.heartrate.function.sugar.SugarViewModel
import com.monitor.kalmar.heartrate.function.sugar.TargetSugarActivity
import com.monitor.kalmar.heartrate.function.sugar.convertValue
import com.monitor.kalmar.heartrate.function.sugar.saveConditionState
import com.monitor.kalmar.heartrate.function.sugar.saveSugarUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowToast
import prefs.PrefsManager

@RunWith(RobolectricTestRunner::class)
class SugarTest {
    /**
     * This is a getter, so each use asks AppDatabase.getInstance for the DAO again instead of
     * holding one from construction.
     */
    private val dao get() = AppDatabase.getInstance(App.getContext()).sugarRecordDao()

    @Before fun clear() {
        // Records are deleted one by one through the DAO. commit() writes the cleared store
        // synchronously, so values an earlier test wrote there are gone before the next test reads
        // them.
        dao.getAll().forEach { dao.deleteById(it.id) }
        PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig").edit().clear().commit()
    }

    @After fun drain() = AppDriver.settle(1)

    /** Semantics nodes of the activity's window and of the dialogs shown over it, in tree order. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        Screens.idle()
        return Screens.nodesWithDialogs(activity)
    }

    /**
     * Returns null when the node has no Text. Several text values are joined with the default ", "
     * separator, so click() only matches a node whose whole text equals the label.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Types [values] into the text fields on screen, first field first. */
    private fun type(activity: Activity, vararg values: String) {
        // Text fields are the nodes offering SetText, in tree order. Passing more values than
        // there are fields throws IndexOutOfBoundsException.
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        values.forEachIndexed { i, v -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(v)) }
        Screens.idle()
    }

    /** Taps the clickable holding [text] (the last one on screen if [last]), else the one after it. */
    private fun click(activity: Activity, text: String, last: Boolean = false) {
        val all = nodes(activity)
        // No match gives index -1, and all[-1] then throws. With last, the final match wins;
        // dialog nodes come after the window's, so this picks a dialog button over a window button
        // with the same label.
        val from = if (last) all.indexOfLast { it.text() == text } else all.indexOfFirst { it.text() == text }
        val clickable = { n: SemanticsNode? -> n?.config?.getOrNull(SemanticsActions.OnClick) != null }
        // The matched node is tried first, then its ancestors. If none of them is clickable, the
        // first clickable node at or after it in tree order is tapped instead, and first() throws
        // when there is none.
        generateSequence(all[from]) { it.parent }.firstOrNull(clickable).let { it ?: all.drop(from).first(clickable) }
            .config[SemanticsActions.OnClick].action!!()
        Screens.idle()
    }

    /** Types a reading on the entry screen (after picking [unit] if given) and saves it. */
    private fun addReading(edit: Activity, value: String, unit: String? = null) {
        if (unit != null) Screens.click(edit, unit)
        type(edit, value)
        click(edit, "Save")
        AppDriver.settle(1)
        // Saving must close the entry screen; a rejected value leaves it open and fails here.
        assertTrue(edit.isFinishing)
        AppDriver.next(edit, 5)
    }

    /**
     * Builds a record with id 0, state Normal and condition Default, using the same time for both
     * of the last two fields.
     */
    private fun record(value: Double, unit: SugarUnit, time: Long) = SugarRecord(
        0, SugarState.Normal.name, value, unit.name, 33, 1, emptyList(), emptyList(), ConditionState.Default.name, time, time
    )

    @Test fun readingsInBothUnitsShowConvertedAndANewReadingFollowsTheSavedRange() {
        val overview = AppDriver.start(SugarActivity::class.java)
        // Pausing and resuming the overview's controller acts as coming back to it from the entry
        // screen, so the new readings appear when it is recorded.
        val back = { AppDriver.controllers.first { it.get() === overview }.pause().resume(); Screens.idle() }
        Screens.click(overview, "Record")
        addReading(AppDriver.next(overview, 5)!!, "100")
        back()
        Screens.click(overview, "Record")
        addReading(AppDriver.next(overview, 5)!!, "7", unit = "mmol/L")
        back()
        Screens.click(overview, "Month")
        val texts = AppDriver.record(overview, "sugar-overview")
        // 100 mg/dL shows as 5.6 (100 / 18 = 5.56) and 7 mmol/L shows as 7.0, both in mmol/L after
        // that unit was picked for the second reading.
        assertTrue(texts.toString(), "5.6" in texts && "7.0" in texts && "mmol/L" in texts)

        val target = AppDriver.start(TargetSugarActivity::class.java)
        click(target, "Default")
        type(target, "4", "5", "6")
        click(target, "Save", last = true)
        val ranges = AppDriver.record(target, "sugar-target")
        // The three fields get 4, 5 and 6 in order, and the saved range then reads 5.0~6.0.
        assertTrue(ranges.toString(), "5.0~6.0" in ranges)

        // 6.5 mmol/L is PreDiabetes in the default range (high 7.0), Diabetes in the saved one.
        addReading(AppDriver.start(SugarEditActivity::class.java), "6.5")
        val saved = dao.getAll().first()
        assertEquals(listOf(6.5, SugarUnit.MMOL.name, SugarState.Diabetes.name), listOf(saved.sugarValue, saved.sugarUnit, saved.state))
    }

    @Test fun targetsAreClampedToTheUnitsRangeWhenTheKeyboardCloses() {
        val target = AppDriver.start(TargetSugarActivity::class.java)
        click(target, "Default")
        // Robolectric reports the default display as the window's visible frame: the keyboard takes its lower half.
        val display = ShadowDisplay.getDefaultDisplay()
        val full = display.height
        fun keyboard(h: Int) {
            shadowOf(display).setHeight(h)
            // A global layout pass on each shown dialog's decor view lets its listeners see the
            // new visible height. keyboard(full / 2) opens the keyboard and keyboard(full) closes
            // it.
            ShadowDialog.getShownDialogs().forEach { it.window!!.decorView.viewTreeObserver.dispatchOnGlobalLayout() }
            Screens.idle()
        }
        type(target, "5", "700", "90")
        keyboard(full / 2)
        keyboard(full)
        val fields = nodes(target).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        // 5 is raised to 18.0 and 700 is lowered to 630.0, which equal the mmol/L limits 1.0 and
        // 35.0 times 18. 90 lies between them and stays as typed.
        assertEquals(listOf("18.0", "630.0", "90"), fields)
        assertEquals(target.getString(R.string.sugar_valuse_max_limm), ShadowToast.getTextOfLatestToast())
    }

    @Test fun unitsConvertBothWaysRoundedToOneDecimal() {
        assertEquals(listOf(7.0, 99.0), listOf(SugarUnit.MMOL.getFormula(126.0), SugarUnit.MG.getFormula(5.5)))
        // 100 / 18 = 5.56 rounds to 5.6, while a same-unit conversion returns 5.55 unrounded.
        assertEquals(listOf(5.6, 5.55), listOf(convertValue(SugarUnit.MG, SugarUnit.MMOL, 100.0), convertValue(SugarUnit.MMOL, SugarUnit.MMOL, 5.55)))
        assertEquals(listOf(1.0, 35.0), listOf(SugarUnit.MMOL.limitMinVal(), SugarUnit.MMOL.limitMaxVal()))
        // The entry screen starts at 80 mg/dL; switching units converts the reading each way once
        // and keeps the chosen condition (not the saved one).
        val vm = SugarViewModel(App.getContext())
        vm.conditionState.value = ConditionState.Fasting
        vm.changeUnit(SugarUnit.MMOL)
        vm.changeUnit(SugarUnit.MMOL)
        // 80 / 18 = 4.44 gives 4.4, and the second change to the same unit leaves it there rather
        // than dividing again.
        assertEquals(4.4, vm.sugarValue.doubleValue, 0.0)
        vm.changeUnit(SugarUnit.MG)
        // 4.4 * 18 = 79.2, not the starting 80, because the rounded value is what converts back.
        assertEquals(79.2 to ConditionState.Fasting, vm.sugarValue.doubleValue to vm.conditionState.value)
    }

    @Test fun readingStateFollowsTheDefaultRangeThenTheChosenConditionsSavedRange() {
        val vm = SugarViewModel(App.getContext())
        fun state(value: Double, condition: ConditionState): SugarState {
            vm.conditionState.value = condition
            vm.sugarValue.doubleValue = value
            vm.updateSugarState(SugarUnit.MG)
            return vm.sugarState.value
        }
        // Destructuring takes the first four enum entries in declaration order, so these names are
        // right only while the entries are declared in that order.
        val (low, normal, pre, diabetes) = SugarState.values()
        // Default bounds traced: 71.9 is below 72, 72 up to 98.9 is normal, 99 up to 125.9 is pre,
        // and 126 and above is diabetes.
        assertEquals(listOf(low, normal, normal, pre, pre, diabetes), listOf(71.9, 72.0, 98.9, 99.0, 125.9, 126.0).map { state(it, ConditionState.Default) })
        // Fasting saved as 4 / 5 / 6 mmol/L (72 / 90 / 108 mg/dL); the saved default condition stays Default.
        saveConditionState(ConditionState.Default)
        ConditionState.Fasting.run { setLow(SugarUnit.MMOL, 4.0); setNormal(SugarUnit.MMOL, 5.0); setHigh(SugarUnit.MMOL, 6.0) }
        // 89.9 is under the 90 bound, 90 reaches it, and 108 reaches the saved high.
        assertEquals(listOf(normal, pre, diabetes), listOf(89.9, 90.0, 108.0).map { state(it, ConditionState.Fasting) })
        // Under Default, 108 is judged by the default bounds, where it is below 126.
        assertEquals(pre, state(108.0, ConditionState.Default))
    }

    @Test fun overviewShowsAverageMinAndMaxInTheChosenUnit() {
        saveSugarUnit(SugarUnit.MG)
        dao.insertRecord(record(95.0, SugarUnit.MG, 1_000L))
        dao.insertRecord(record(7.2, SugarUnit.MMOL, 2_000L))
        dao.insertRecord(record(110.0, SugarUnit.MG, 3_000L))
        val overview = AppDriver.start(SugarActivity::class.java)
        overview.viewModel.run {
            // 7.2 mmol/L counts as 129.6 mg/dL, so the average is (95 + 129.6 + 110) / 3 = 111.53,
            // rounded to 111.5.
            assertEquals(listOf(111.5, 95.0, 129.6), listOf(sumValue.doubleValue, minValue.doubleValue, maxValue.doubleValue))
        }
        val texts = AppDriver.record(overview, "sugar-figures")
        // Each figure is the text node right after its label, shown without decimals: 111.5 as 111
        // and 129.6 as 129.
        assertEquals(listOf("111", "95", "129"), listOf("Average", "Min", "Max").map { texts[texts.indexOf(it) + 1] })
        // A reading deleted on another screen: the overview comes back with the two left.
        dao.deleteById(dao.getAll().first { it.sugarValue == 110.0 }.id)
        AppDriver.controllers.first { it.get() === overview }.pause().resume()
        val after = AppDriver.record(overview, "sugar-figures-after-delete")
        // Without the 110 reading, (95 + 129.6) / 2 = 112.3 shows as 112, while min and max stay
        // the same.
        assertEquals(listOf("112", "95", "129"), listOf("Average", "Min", "Max").map { after[after.indexOf(it) + 1] })
    }

    @Test fun emptyOverviewShowsTheGuideThatOpensTheEntryScreen() {
        val overview = AppDriver.start(SugarActivity::class.java)
        val texts = AppDriver.record(overview, "sugar-empty")
        assertTrue(texts.toString(), "You have no blood sugar records yet. Please add one first." in texts)
        assertFalse(texts.toString(), "Average" in texts)
        Screens.click(overview, "Record")
        assertTrue(AppDriver.next(overview, 5) is SugarEditActivity)
    }
}
