package com.monitor.kalmar.heartrate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SugarTest {
    private val dao get() = AppDatabase.getInstance(App.getContext()).sugarRecordDao()

    @Before fun clear() = dao.getAll().forEach { dao.deleteById(it.id) }

    /** Semantics nodes of the activity's window and of the dialogs shown over it, in tree order. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        Screens.idle()
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView) }
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Types [values] into the text fields on screen, first field first. */
    private fun type(activity: Activity, vararg values: String) {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        values.forEachIndexed { i, v -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(v)) }
        Screens.idle()
    }

    /** Taps the clickable holding [text] (the last one on screen if [last]), else the one after it. */
    private fun click(activity: Activity, text: String, last: Boolean = false) {
        val all = nodes(activity)
        val from = if (last) all.indexOfLast { it.text() == text } else all.indexOfFirst { it.text() == text }
        val clickable = { n: SemanticsNode? -> n?.config?.getOrNull(SemanticsActions.OnClick) != null }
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
        assertTrue(edit.isFinishing)
        AppDriver.next(edit, 5)
    }

    private fun record(value: Double, unit: SugarUnit, time: Long) = SugarRecord(
        0, SugarState.Normal.name, value, unit.name, 33, 1, emptyList(), emptyList(), ConditionState.Default.name, time, time
    )

    @Test fun readingsInBothUnitsShowConvertedAndANewReadingFollowsTheSavedRange() {
        val overview = AppDriver.start(SugarActivity::class.java)
        val back = { AppDriver.controllers.first { it.get() === overview }.pause().resume(); Screens.idle() }
        Screens.click(overview, "Record")
        addReading(AppDriver.next(overview, 5)!!, "100")
        back()
        Screens.click(overview, "Record")
        addReading(AppDriver.next(overview, 5)!!, "7", unit = "mmol/L")
        back()
        Screens.click(overview, "Month")
        val texts = AppDriver.record(overview, "sugar-overview")
        assertTrue(texts.toString(), "5.6" in texts && "7.0" in texts && "mmol/L" in texts)

        val target = AppDriver.start(TargetSugarActivity::class.java)
        click(target, "Default")
        type(target, "4", "5", "6")
        click(target, "Save", last = true)
        AppDriver.record(target, "sugar-target")
        assertEquals(6.0, ConditionState.Default.getHigh(SugarUnit.MMOL), 0.0)

        // 6.5 mmol/L is PreDiabetes in the default range (high 7.0), Diabetes in the saved one.
        addReading(AppDriver.start(SugarEditActivity::class.java), "6.5")
        val saved = dao.getAll().first()
        assertEquals(listOf(6.5, SugarUnit.MMOL.name, SugarState.Diabetes.name), listOf(saved.sugarValue, saved.sugarUnit, saved.state))
    }
}
