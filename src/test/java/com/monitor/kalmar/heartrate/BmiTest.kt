/*
 * Runs the BMI edit and history screens under Robolectric through AppDriver and Screens, then
 * checks what they show and what the getFirstDao DAO holds. Each test starts with no records and a
 * cleared commonConfig store, so record counts and default field values are known. Fields are
 * found by the text they show and set through their Compose SetText action. Buttons are found by
 * text and clicked through their nearest clickable ancestor.
 */
package com.monitor.kalmar.heartrate

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.browser.trusted.j_2
import com.monitor.kalmar.heartrate.function.bmi.BMIActivity
import com.monitor.kalmar.heartrate.function.bmi.BMIEditActivity
import com.monitor.kalmar.heartrate.function.bmi.BmiCalculator
import com.monitor.kalmar.heartrate.function.bmi.HeightUnitChanged
import com.monitor.kalmar.heartrate.function.bmi.WeightUnitChanged
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BmiTest {
    /**
     * This is a getter, so each use looks the DAO up again through AppDatabase.getInstance.
     */
    private val dao get() = AppDatabase.getInstance(App.getContext()).getFirstDao()

    @Before fun clear() {
        // Every row is deleted one by one, so assertions on counts such as 2 see only this test's
        // records.
        dao.getAll().forEach { dao.delete(it) }
        // The preference stores are kept per process, so units chosen in another test would stay.
        j_2.c("commonConfig").edit().clear().commit()
    }

    private fun nodes(root: View) = Screens.nodes(root)

    /**
     * Gives the editable texts in tree order, which the clamping test reads as weight, then the
     * height fields.
     */
    private fun fields(activity: Activity) =
        nodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }

    /** Types [text] into the edit field now holding [current], as the keyboard would. */
    private fun type(activity: Activity, current: String, text: String) {
        Screens.idle()
        // The field must show exactly current, for example "180.00" for the default weight. If no
        // field matches, the failure message lists the texts that are present.
        checkNotNull(nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }) { fields(activity).toString() }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppDriver.settle(1)
    }

    /** Taps the button holding [text] in the dialog shown last. */
    private fun clickInDialog(text: String) {
        Screens.idle()
        val node = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The matched text node may have no click action, so the search climbs its parents to the
        // first one that has OnClick.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppDriver.settle(1)
    }

    private fun history(): BMIActivity = AppDriver.start(BMIActivity::class.java)

    @Test fun addTwoSeeThemNewestFirstEditOneDeleteOne() {
        // 150 lb at 5'7" (the defaults' height): BMI 23.49, normal.
        var edit = AppDriver.start(BMIEditActivity::class.java)
        type(edit, "180.00", "150")
        assertTrue(Screens.texts(edit).containsAll(listOf("23.49", edit.getString(R.string.blood_pressure_normal))))
        Screens.click(edit, edit.getString(R.string.common_save))
        assertTrue(edit.isFinishing)
        Thread.sleep(20)
        // 100 kg at 180 cm: BMI 30.86, obese class I.
        edit = AppDriver.start(BMIEditActivity::class.java)
        // Switching units converts the shown weight, so the default 180 lb now reads 81.65 kg, the
        // text the next line replaces.
        WeightUnitChanged(edit)("kg"); HeightUnitChanged(edit)("cm")
        type(edit, "81.65", "100")
        Screens.click(edit, edit.getString(R.string.common_save))
        assertEquals(2, dao.getAll().size)

        var list = history()
        // The chart tab shows the latest (newest) record only.
        var texts = Screens.texts(list)
        assertTrue(texts.toString(), "30.86" in texts && "23.49" !in texts)
        Screens.click(list, list.getString(R.string.bmi_tab_data))
        texts = Screens.texts(list)
        val newer = texts.indexOf("30.86"); val older = texts.indexOf("23.49")
        // The data tab lists newest first: 30.86 must come before 23.49.
        assertTrue(texts.toString(), newer in 0 until older)
        // The first "Obese" text between the two values belongs to the newer record and must be
        // obese class I.
        assertEquals(list.getString(R.string.obese_class_1), texts.subList(newer, older).first { it.startsWith("Obese") })
        assertTrue(texts.subList(older, texts.size).toString(), list.getString(R.string.blood_pressure_normal) in texts.subList(older, texts.size))

        // Edit the older one to 110 lb: BMI 17.23, moderately underweight; it keeps its id.
        Screens.click(list, "23.49")
        // The edit screen shows the stored weight with one decimal, "150.0". At 5'7" (67 in), 110
        // lb gives 703 × 110 / 4489 = 17.23.
        edit = AppDriver.next(list) as BMIEditActivity
        type(edit, "150.0", "110")
        Screens.click(edit, edit.getString(R.string.common_save))
        list = history()
        Screens.click(list, list.getString(R.string.bmi_tab_data))
        texts = Screens.texts(list)
        assertTrue(texts.toString(), "17.23" in texts && "23.49" !in texts && list.getString(R.string.moderately_underweight) in texts)
        // Still two rows: saving an opened record updates it rather than adding one.
        assertEquals(2, dao.getAll().size)

        // Delete the newer one through the delete button and the confirm dialog.
        Screens.click(list, "30.86")
        edit = AppDriver.next(list) as BMIEditActivity
        Screens.click(edit, edit.getString(R.string.delete))
        clickInDialog("Yes")
        // The typed weight is stored in both units.
        assertEquals(listOf(110.0 to 49.9), dao.getAll().map { it.weightLbs to it.weightKg })
    }

    @Test fun outOfRangeInputIsClampedOnTheEditScreen() {
        val edit = AppDriver.start(BMIEditActivity::class.java)
        // Each value is clamped to its field's upper bound: 600 lb becomes 560.0, 9 ft becomes 8,
        // and 12 in becomes 11.
        type(edit, "180.00", "600"); type(edit, "5", "9"); type(edit, "7", "12")
        assertEquals(listOf("560.0", "8", "11"), fields(edit))
        WeightUnitChanged(edit)("kg"); HeightUnitChanged(edit)("cm")
        // After the switch, the clamped 560 lb shows as 254.0 kg. Values below the bounds are
        // raised: 0.5 kg becomes 0.9 and 10 cm becomes 30.5.
        type(edit, "254.0", "0.5"); type(edit, "180.00", "10")
        assertEquals(listOf("0.9", "30.5"), fields(edit))
    }

    @Test fun anEmptyHeightSavesNoRecord() {
        val edit = AppDriver.start(BMIEditActivity::class.java)
        // Clearing both feet and inches leaves no height, so the save stores nothing and the
        // screen stays open.
        type(edit, "5", ""); type(edit, "7", "")
        Screens.click(edit, edit.getString(R.string.common_save))
        assertTrue(dao.getAll().isEmpty() && !edit.isFinishing)
    }

    @Test fun unitChoicesAreReadBackByTheNextEditScreen() {
        val first = AppDriver.start(BMIEditActivity::class.java)
        WeightUnitChanged(first)("kg"); HeightUnitChanged(first)("cm")
        // A new edit screen picks up the kg and cm choices, and its default weight shows already
        // converted as 81.65.
        val state = AppDriver.start(BMIEditActivity::class.java).state
        assertEquals(listOf("kg", "cm", "81.65"), listOf(state.weightUnit.value, state.heightUnit.value, state.weight.value))
    }

    @Test fun categoryBandsStartAtTheirLowerBound() {
        // Each pair around a bound shows that the band includes its lower bound: 16.0 is
        // underweight while 15.99 is not, and 25.0 is overweight while 24.99 is normal.
        val names = listOf(15.99, 16.0, 18.49, 18.5, 24.99, 25.0, 40.0).map { BmiCalculator.categoryName(it) }
        val ids = listOf(R.string.severely_underweight, R.string.underweight, R.string.moderately_underweight,
            R.string.blood_pressure_normal, R.string.blood_pressure_normal, R.string.overweight, R.string.obese_class_3)
        assertEquals(ids.map { App.getContext().getString(it) }, names)
    }

    @Test fun emptyHistoryShowsItsEmptyScreen() {
        val list = history()
        assertTrue(Screens.texts(list).contains(list.getString(R.string.no_content_please_add_height_and_weight)))
        // With no records, the add button is present, and tapping it must open the edit screen.
        Screens.click(list, list.getString(R.string.run_add))
        assertTrue(AppDriver.next(list) is BMIEditActivity)
    }
}
