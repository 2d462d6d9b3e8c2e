/*
 * Exports stored health records as CSV files and hands them to the system share sheet from a
 * Compose bottom sheet. Each of four rows logs an analytics event and starts one generate*CSV
 * coroutine on the hosting activity's scope, then the sheet dismisses itself. A generator reads
 * every record from its DAO on Dispatchers.IO, builds one comma-joined line per record, and passes
 * a header array, the lines and a dated title to exportCsv, which writes the file and returns its
 * path. shareFile then wraps that path in a FileProvider URI and opens a chooser through the
 * activity saved in onCreate, since the fragment is gone by then.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.bmi.BmiCalculator
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.pressure.PressureState
import com.monitor.kalmar.heartrate.function.sugar.SugarState
import com.monitor.kalmar.heartrate.utils.HeartRateUtils
import com.monitor.kalmar.heartrate.utils.NOTE
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.UserStatus
import com.monitor.kalmar.heartrate.widget.CustomImage
import analytics.EventTracker
import tracking.EventValues
import extensions.toBmiData
import extensions.toDateText
import extensions.toTimeText
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom sheet whose only content is a ComposeView; the style is set in onCreate, full expansion
 * in onViewCreated and the window animation in onStart.
 */
class ShareFileDialog : BottomSheetDialogFragment() {

    /** The hosting activity: the sheet is already dismissed when the export shares its file. */
    private var host: Activity? = null


    /**
     * Lays out the title and four export rows on a white card rounded at the top; the rows pass
     * event values 1 to 4 for heart rate, blood pressure, blood sugar and BMI, in that order.
     */
    @Composable
    fun ContentView(modifier: Modifier = Modifier) {
        Column(
            modifier = Modifier.fillMaxWidth().background(
                color = Color.White, shape = RoundedCornerShape(
                    topStart = 28.dp, topEnd = 28.dp
                )
            ),
            verticalArrangement = Arrangement.Top
        ) {

            TitleView();

            // The export runs on the activity's lifecycleScope, not the fragment's, because
            // ItemView dismisses the sheet right after this callback returns; a coroutine scoped
            // to the fragment could be cancelled with the sheet before the file is written.
            ItemView(
                modifier = Modifier.padding(horizontal = 10.dp),
                icon = R.drawable.heart_rate_share_file,
                name = R.string.heart_rate,
                bg = Color(0x0FEA1E38),
                clickCallback = {
                    EventTracker.logEvent(null, "event_download_records_choose", "function", EventValues.of(1))
                    requireActivity().lifecycleScope.launch {
                        generateHeartRateCSV()
                    }
                }
            )
            // Hairline separator between rows; the same divider follows every row, the last one
            // included.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 24.dp),
                color = Color(0x20000000),
            )
            ItemView(
                modifier = Modifier.padding(horizontal = 10.dp),
                icon = R.drawable.blood_pressure_share_file,
                name = R.string.blood_pressure,
                bg = Color(0xFFF1F7FF),
                clickCallback = {
                    EventTracker.logEvent(null, "event_download_records_choose", "function", EventValues.of(2))
                    requireActivity().lifecycleScope.launch {
                        generatePressureCSV()
                    }
                }
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 24.dp),
                color = Color(0x20000000),
            )
            ItemView(
                modifier = Modifier.padding(horizontal = 10.dp),
                icon = R.drawable.blood_sugar_share_file,
                name = R.string.blood_sugar,
                bg = Color(0xFFF4F1FF),
                clickCallback = {
                    EventTracker.logEvent(null, "event_download_records_choose", "function", EventValues.of(3))
                    requireActivity().lifecycleScope.launch {
                        generateSugarCSV()
                    }
                }
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 24.dp),
                color = Color(0x20000000),
            )
            ItemView(
                modifier = Modifier.padding(horizontal = 10.dp),
                icon = R.drawable.bmi_share_file,
                name = R.string.BMI,
                bg = Color(0xFFEEFFF3),
                clickCallback = {
                    EventTracker.logEvent(null, "event_download_records_choose", "function", EventValues.of(4))
                    requireActivity().lifecycleScope.launch {
                        generateBMICSV()
                    }
                }
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 24.dp),
                color = Color(0x20000000),
            )

            Spacer(modifier = Modifier.height(20.dp))
        }

    }


    /**
     * One tappable row: a leading icon, a label that takes the remaining width through weight(1f),
     * and a trailing ic_back image; a tap runs clickCallback and then dismisses the sheet.
     */
    @Composable
    fun ItemView(
        modifier: Modifier = Modifier,
        @DrawableRes icon: Int,
        @StringRes name: Int, bg: Color, clickCallback: (() -> Unit)? = null
    ) {
        // Kept per row through remember, so each of the four rows debounces on its own; it starts
        // at 0, so the first tap always passes.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        Row(modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .clip(RoundedCornerShape(28.dp))
            .clickable {
                // Ignore clicks that come within 800 ms of the last handled one
                val currentTime = System.currentTimeMillis()
                // Worked case: if the last handled tap was at 10,000 ms, a tap at 10,500 gives
                // 9,700 >= 10,000, which is false, so it is dropped; a tap at 10,800 gives 10,000
                // >= 10,000 and is handled.
                if (currentTime - 800 >= lastClickTime.longValue) {
                    clickCallback?.invoke()
                    // Dismissal comes after the callback, so anything the callback starts must not
                    // rely on the fragment staying attached; the exports therefore share through
                    // host and not through requireActivity.
                    dismissAllowingStateLoss()
                    // The time is stored only for handled taps, so dropped taps do not extend the
                    // 800 ms window.
                    lastClickTime.longValue = currentTime
                }
            }, verticalAlignment = Alignment.CenterVertically) {
            CustomImage(
                icon, Modifier.padding(start = 18.dp), contentDescription = ""
            )
            Text(
                stringResource(name),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                color = Color(0xCC000000),
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Start,
            )
            CustomImage(
                R.drawable.ic_back, Modifier.padding(end = 20.dp), contentDescription = ""
            )
        }
    }


    /**
     * Centered heading over the rows, padded 22 dp above and 28 dp below.
     */
    @Composable
    fun TitleView() {

        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = stringResource(id = R.string.theme_setting),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 22.dp, bottom = 28.dp),
                color = Color(0xCC000000),
                fontSize = 25.sp,
                fontWeight = FontWeight(500),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved here because requireActivity throws once the dismissed fragment is detached, and
        // that is when shareFile runs.
        host = requireActivity()
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The sheet's UI is all Compose; the outer Box clips the content to 14 dp top corners,
        // while ContentView's own background is rounded at 28 dp.
        return ComposeView(this.requireContext()).apply {
            setContent {
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
                ) {
                    ContentView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog and its window exist only after onCreateDialog; the
        // dialog is null-checked in case the fragment has none.
        dialog?.window?.setWindowAnimations(R.style.userEnterAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ComposeView's parent is the sheet container built by the bottom sheet dialog;
        // BottomSheetBehavior.from throws unless that parent carries a BottomSheetBehavior, and
        // the cast throws if the view has no parent.
        val bottomSheet = view.parent as View
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Open the bottom sheet fully expanded
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

    }


    /**
     * Shares through the hosting activity, as the sheet has been dismissed by the time the file is
     * written; does nothing if the sheet was never created or the file is missing.
     */
    private fun shareFile(path: String) {
        // Shadows the field with a non-null local; the field is null only if onCreate never ran.
        val host = host ?: return
        val file = File(path)
        // exportCsv returns the path even when writing failed and the file was deleted, so this
        // check turns a failed export into no share at all.
        if (!file.exists()) return
        // The authority is packageName + ".fileprovider", which has to match a FileProvider
        // declared for the app whose paths cover the share_file folder; getUriForFile throws
        // IllegalArgumentException otherwise.
        val uri = FileProvider.getUriForFile(
            App.getInstance(), App.getInstance().packageName + ".fileprovider", file
        )
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content URI; without this flag the target could not open
        // the file.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        host.startActivity(Intent.createChooser(i, "Export as file"))
    }

    /**
     * Builds one line per record from firstDao, each converted with toBmiData: date, time, BMI,
     * weight in pounds, height in cm, age, translated sex, the tag cell and the category name from
     * BmiCalculator. Sex is read from the raw record, not from the converted one.
     */
    private suspend fun generateBMICSV() {
        withContext(Dispatchers.IO) {
            // Header cells come from the share_bmi string array; exportCsv writes them as given
            // and does not check that their count matches the nine fields on each line.
            val title = App.getInstance().resources.getStringArray(R.array.share_bmi)
            val datas = AppDatabase.getDatabase(App.getInstance()).firstDao.getAll()
            val report = ArrayList<String>()
            for (data in datas) {
                val bmiData = data.toBmiData()
                var sb = StringBuilder(
                    "${Date(bmiData.time).toDateText()},${Date(bmiData.time).toTimeText()},${bmiData.bmi},"
                )
                sb.append(
                    "${bmiData.weightLbs},${bmiData.heightCm}," + "${bmiData.age},${
                        AppLanguageHelper.mContext.getString(
                            SEX.fromId(data.sex).sexNameRes
                        )
                    },"
                )
                // The tag is free text, so it goes through csvCell; the category is the last
                // field, so no comma follows it.
                sb.append("${csvCell(bmiData.tag)},${BmiCalculator.categoryName(bmiData.bmi)}")
                report.add(sb.toString())
            }
            // The date in the title makes the file name unique per day only: a second BMI export
            // on the same day replaces the first, because exportCsv deletes any existing file of
            // that name.
            val reportTitle = "My BMI(${currentDate()})"
            shareFile(exportCsv(title, report, reportTitle))
        }
    }

    /**
     * Builds one line per record from commonNoteDao: date, time, bpm, age, translated sex,
     * translated user state, the combined notes cell, and a final label from
     * HeartRateUtils.getSelectedTitle, which receives the age, bpm, whether the state is resting
     * and whether the sex is male.
     */
    private suspend fun generateHeartRateCSV() {
        withContext(Dispatchers.IO) {
            val title = App.getInstance().resources.getStringArray(R.array.share_heart_rate)
            val datas = AppDatabase.getDatabase(App.getInstance()).commonNoteDao.getAll()
            val report = ArrayList<String>()
            for (data in datas) {
                var stringBuilder = StringBuilder(
                    "${Date(data.timeStamp).toDateText()},${
                        Date(
                            data.timeStamp
                        ).toTimeText()
                    },${data.bpm}," + "${data.age},${AppLanguageHelper.mContext.getString(SEX.fromId(data.sex).sexNameRes)},"
                )
                stringBuilder.append(
                    "${
                        AppLanguageHelper.mContext.getString(
                            UserStatus.fromId(data.userStateId).stateNameRes
                        )
                    },"
                )
                // Notes are joined with a leading # each and no separator: user notes first, then
                // system note ids resolved to localized strings. For the user notes ["run"] and
                // one system note, the cell reads #run followed by # and that note's text.
                val userNotes = StringBuilder()
                data.userNote.forEach {
                    userNotes.append("#$it")
                }
                // map is used only for its side effect; the list it returns is discarded.
                data.systemNote.map {
                    userNotes.append("#" + AppLanguageHelper.mContext.getString(NOTE.fromId(it).stringRes))
                }
                // csvCell quotes the cell only when a note holds a comma, quote or line break, so
                // a note such as a,b does not split the row into extra columns.
                stringBuilder.append("${csvCell(userNotes)},")
                stringBuilder.append(
                    HeartRateUtils.getSelectedTitle(
                        data.age,
                        data.bpm,
                        UserStatus.fromId(data.userStateId).isRestingState,
                        SEX.fromId(data.sex).isMale
                    )
                )
                report.add(stringBuilder.toString())
            }
            // As with the other exports, repeating this on the same day overwrites the earlier
            // file.
            val reportTitle = "My Heart Rate(${currentDate()})"
            shareFile(exportCsv(title, report, reportTitle))
        }

    }

    /**
     * Builds one line per record from fourthDao, in the column order given in the comment below;
     * the state label comes from PressureState.valueOf, which throws IllegalArgumentException
     * unless data.state is exactly a constant name.
     */
    private suspend fun generatePressureCSV() {
        withContext(Dispatchers.IO) {
            val title = App.getInstance().resources.getStringArray(R.array.share_blood_pressure)
            val datas = AppDatabase.getDatabase(App.getInstance()).fourthDao.getAll()
            val report = ArrayList<String>()
            for (data in datas) {
                // Fields are joined with bare commas; only a notes cell is quoted, when it needs it.
                // The order has to match R.array.share_blood_pressure: date, time, systolic,
                // diastolic, pulse, age, sex, notes, state.
                var sb = StringBuilder(
                    "${Date(data.updateStamp).toDateText()},${Date(data.updateStamp).toTimeText()},${data.systolicValue},${data.diastolicValue},${data.pulseValue}," + "${data.age},${
                        AppLanguageHelper.mContext.getString(
                            SEX.fromId(data.sex).sexNameRes
                        )
                    },"
                )
                var userNote = StringBuilder()
                data.userNote.forEach {
                    userNote.append("#$it")
                }
                data.systemNote.map {
                    userNote.append("#" + AppLanguageHelper.mContext.getString(NOTE.fromId(it).stringRes))
                }
                sb.append("${csvCell(userNote)},")
                sb.append(
                    AppLanguageHelper.mContext.getString(
                        PressureState.valueOf(
                            data.state
                        ).nameResId
                    )
                )
                report.add(sb.toString())
            }
            val reportTitle = "My Blood Pressure(${currentDate()})"
            shareFile(exportCsv(title, report, reportTitle))
        }

    }

    /**
     * Builds one line per record from fifthDao: date, time, value with unit, age, translated sex,
     * condition, notes cell and the localized SugarState name. Value and unit are joined without a
     * separator, so 5.6 with the unit mmol/L becomes the single field 5.6mmol/L; condition is
     * written as stored.
     */
    private suspend fun generateSugarCSV() {
        withContext(Dispatchers.IO) {
            val title = App.getInstance().resources.getStringArray(R.array.share_blood_sugar)
            val datas = AppDatabase.getDatabase(App.getInstance()).fifthDao.getAll()
            val report = ArrayList<String>()

            for (data in datas) {
                val sb = StringBuilder(
                    "${Date(data.updateStamp).toDateText()},${Date(data.updateStamp).toTimeText()},${data.sugarValue}${data.sugarUnit},${data.age}," + "${
                        AppLanguageHelper.mContext.getString(
                            SEX.fromId(data.sex).sexNameRes
                        )
                    },${data.condition},"
                )
                val userNote = StringBuilder()
                data.userNote.forEach {
                    userNote.append("#$it")
                }
                data.systemNote.map {
                    userNote.append("#" + AppLanguageHelper.mContext.getString(NOTE.fromId(it).stringRes))
                }
                sb.append("${csvCell(userNote)},")
                // SugarState.valueOf needs data.state to match a constant name exactly, or the
                // coroutine fails with IllegalArgumentException.
                sb.append(
                    AppLanguageHelper.mContext.getString(
                        SugarState.valueOf(
                            data.state
                        ).nameResId
                    )
                )
                report.add(sb.toString())
            }
            val reportTitle = "My Blood Sugar(${currentDate()})"
            shareFile(exportCsv(title, report, reportTitle))
        }

    }

    /**
     * Writes the header line and data lines into share_file under the app's external Downloads
     * directory and returns the file's path whether or not the write succeeded.
     */
    fun exportCsv(ss: Array<String>, datas: ArrayList<String>, fileName: String): String {
        // getExternalFilesDir is storage private to the app, which needs no storage permission to
        // write.
        val path = File(
            App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "share_file"
        )
        if (!path.exists()) {
            path.mkdirs()
        }

        // fileName is the report title, so its spaces and parentheses become part of the file
        // name, as in My BMI(...).csv.
        val file = File(path, "$fileName.csv")
        if (file.exists()) {
            file.delete()
        }

        try {
            FileWriter(file).use { fileWriter ->
            for (i in ss.indices) {
                // Every header cell is followed by a comma, the last one included, so the header
                // line ends with a comma while data lines do not.
                fileWriter.append(ss[i] + ",")
            }
            // Lines are separated with \n only, and each data line gets one, so the file ends with
            // a newline.
            fileWriter.append("\n")
            for (data in datas) {
                fileWriter.append(data)
                fileWriter.append("\n")
            }
            fileWriter.flush()
            }
        } catch (e: IOException) {
            // On a write failure the partial file is deleted; the path is still returned, and
            // shareFile then finds no file and stops.
            e.printStackTrace()
            file.delete()
        }
        return file.path
    }

    /** A notes cell as CSV: quoted, with its quotes doubled, when it holds a comma, quote or line break. */
    private fun csvCell(text: CharSequence): String =
        if (text.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + text.toString().replace("\"", "\"\"") + "\"" else text.toString()

    /**
     * Today's date in the device's default time zone as year-month-day; Calendar.MONTH is
     * zero-based, so January's 0 becomes 1, and %02d pads month and day to two digits, giving 01
     * rather than 1. String.format uses the default locale, so the digits follow that locale.
     */
    private fun currentDate(): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return String.format("%d-%02d-%02d", year, month, day)
    }
}
