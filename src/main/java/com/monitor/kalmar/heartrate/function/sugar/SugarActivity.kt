/*
 * Shows a user's blood sugar records as summary statistics, a chart and record cards, all built
 * with Compose inside an activity. onCreate creates the view model before setContent, so every
 * composable here can read it. onResume loads the stored rows, converts each value into the unit
 * chosen in preferences, and fills viewModel.records along with the average, minimum, maximum and
 * chart bounds. MainContent then draws from that shared state, and viewModel.periodDays picks
 * between a chart with one selected record and a full list of record cards. GuidePage holds a
 * separate prompt asking the user to record a first value.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import event.EventTracker
import prefs.PrefsManager
import com.google.gson.internal.b_2
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.TitleBar
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.ChartItem
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton
import java.util.Calendar

class SugarActivity : BaseActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     * onResume fills the records and statistics it holds, and the composables below read them
     * back.
     */
    lateinit var viewModel: SugarSummaryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContent, since the content lambda and every composable it reaches read
        // viewModel.
        viewModel = SugarSummaryViewModel(this)
        setTransparentStatusBar()
        setContent {
            HeartFitTheme(true) {
                sugarOnCreateContent(this)
            }
        }
        // Logged once per onCreate, with a null first argument, tagging the page as the blood
        // sugar record page.
        EventTracker.logEvent(null, "event_health_record_page_show", "function", "blood sugar")
    }

    override fun onResume() {
        super.onResume()
        // A failing query is treated like an empty table, so the screen still opens and
        // isDataEmpty becomes true.
        val entities = try {
            viewModel.sugarDao.getAll()
        } catch (e: Exception) {
            emptyList()
        }
        viewModel.isDataEmpty.value = entities.isEmpty()
        val records = viewModel.records
        // records is cleared and refilled only when the query returns rows. An empty result leaves
        // its earlier contents, and the statistics below, unchanged.
        if (entities.isNotEmpty()) {
            records.clear()
            for (entity in entities) {
                // Enum valueOf throws IllegalArgumentException if the stored state or unit name is
                // not a constant of the enum.
                val state = SugarState.valueOf(entity.state)
                val recordUnit = SugarUnit.valueOf(entity.sugarUnit)
                // The target unit is read again for each row, from preferences file
                // "sugarBloodConfig" under "key_sugar_unit". It falls back to "MG" when the key is
                // absent.
                val sugarUnitJson = PrefsManager.getInstance(App.instance).getPreferences("sugarBloodConfig")
                    .getString("key_sugar_unit", "MG")
                val targetUnit = if (sugarUnitJson != null) {
                    SugarUnit.valueOf(sugarUnitJson)
                } else {
                    SugarUnit.MG
                }
                // Stored values are converted into the unit currently chosen in the settings
                val sugarValue = if (recordUnit == targetUnit) {
                    entity.sugarValue
                } else {
                    // Only values stored in a different unit pass through targetUnit.getFormula,
                    // and the result goes through b_2.d before becoming a Double.
                    b_2.d(targetUnit.getFormula(entity.sugarValue)).toDouble()
                }
                // The converted number goes into sugarValue, while the unit field keeps the unit
                // the row was stored with. updateStamp is passed three more times: to b_2.f, to
                // b_2.c and as the raw timestamp.
                records.add(
                    SugarData(
                        entity.id,
                        state,
                        sugarValue,
                        SugarUnit.valueOf(entity.sugarUnit),
                        entity.condition,
                        entity.age,
                        entity.sex,
                        b_2.f(entity.updateStamp),
                        b_2.c(entity.updateStamp),
                        b_2.b(viewModel.context, entity.userNote, entity.systemNote),
                        entity.updateStamp
                    )
                )
            }
        }
        // The statistics are computed from the converted values, so they share the unit shown in
        // HorizontalView.
        if (records.isNotEmpty()) {
            var sum = 0.0
            var highest = 0.0
            // A lowest of 0.0 counts as unset, so the first record's value always replaces it. For
            // example, values 90, 120 and 75 give lowest 75 and highest 120.
            var lowest = 0.0
            for (record in records) {
                val value = record.sugarValue
                sum += value
                if (value >= highest) {
                    highest = value
                }
                if (value < lowest || lowest == 0.0) {
                    lowest = value
                }
            }
            // The average is sum divided by record count, passed through b_2.d. For example, 90,
            // 120 and 75 sum to 285, and 285 / 3 = 95.0 goes in.
            viewModel.sumValue.doubleValue = b_2.d(sum / records.size).toDouble()
            viewModel.minValue.doubleValue = lowest
            viewModel.maxValue.doubleValue = highest
            // Chart range: extremes rounded down to tens with a margin of 20
            viewModel.totalCount.intValue = (highest / 10).toInt() * 10 + 20
            viewModel.abnormalCount.intValue = (lowest / 10).toInt() * 10 - 20
        }
    }

    /**
     * Back always opens MainActivity and then finishes this activity, in place of the default back
     * handling.
     */
    override fun onBackPressed() {
        MainActivity.start(this)
        finish()
    }

    @Composable
    fun BannerAdView() {
        // The ad placement name depends on the boolean intent extra "key_is_from_recall", which
        // defaults to false. The ad is hosted through this activity's supportFragmentManager.
        BannerFragmentAdView(Modifier, rememberExpressFragmentAds(if (intent.getBooleanExtra("key_is_from_recall", false)) {
            "recall_blood_sugar_record_bottom_banner"
        } else {
            "main_blood_sugar_record_bottom_banner"
        }), supportFragmentManager)
    }

    @Composable
    fun MainPage() {
        val context = LocalContext.current
        // The column splits the screen into a weighted content area and the banner below it, so
        // the ad keeps its own height and never overlaps the content.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF3985FA), Color(0xFFECF3FF), Color(0xFFECF3FF))
                )
            )) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                MainContent()
                // This column is laid over MainContent in the same Box and pushes its child to the
                // bottom. The record button therefore floats above the scrolling content.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The gradient runs from transparent to white, so content scrolling under the
                    // button fades out behind it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color(0x00FFFFFF),
                                        Color(0xFFFFFFFF),
                                    )
                                )
                            ),
                    ) {
                        commonButton(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            textRes = R.string.record_data,
                            onClick = {
                                mainPageButtonClick(context)
                            }
                        )
                    }
                }
            }
            BannerAdView()
        }
    }

    @Composable
    fun GuidePage() {
        val context = LocalContext.current
        // A tap anywhere on the page calls guidePageClick. The close icon and the record button
        // have their own click handlers.
        Box(Modifier.fillMaxSize().clickAlpha(onClick = {
            guidePageClick(context = context)
        })) {
            CustomImage(
            R.mipmap.mm,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillWidth)
            Column(modifier = Modifier
                .fillMaxSize()
                .background(
                    color = ThemeColors.pageBackground)
                .padding(
                    24.dp)){
                FitSystemWindowSpace()
                // Kept with remember, so the last handled tap time survives recomposition and the
                // 800 ms check works across taps.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                CustomImage(modifier = Modifier
                    .height(
                        24.dp)
                    .width(24.dp)
                    .clickable(
                        enabled = true,
                        onClick = {
                            // Taps within 800 ms of the last handled one are ignored
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - lastClickTime.longValue >= 800) {
                                lastClickTime.longValue = currentTime
                                // Closes the activity directly, without going through
                                // onBackPressed and MainActivity.
                                finish()
                            }
                        },
                    ), resId = R.mipmap.bmf)
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    CustomImage(modifier = Modifier
                        .height(
                            64.dp)
                        .width(64.dp), resId = R.mipmap.sura)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp,
                                top = 13.dp,
                                end = 15.dp),
                        text = stringResource(
                            R.string.your_blood_sugar_record_is_empty_please_record_it_first),
                        fontSize = 18.sp,
                        color = ThemeColors.primary,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier
                        .height(
                            50.dp)
                        .fillMaxWidth())
                    // Passes the composable's LocalContext to guideButtonClick.
                    commonButton(textRes = R.string.record_data,
                        onClick = {
                            guideButtonClick(context = context)
                        })
                }
            }
        }
    }

    @Composable
    fun ChartContent() {
        // A reversed copy of records. The chart items and selectedIndex both use this order, so
        // index i refers to the same record in chartData and sugarRecordsNew.
        val sugarRecordsNew = viewModel.records.reversed()
        val chartData = sugarRecordsNew.map { item ->
            val calendar = Calendar.getInstance().apply {
                // Each record's timestamp is split into calendar fields in the device's default
                // time zone.
                timeInMillis = item.timeStamp
            }
            ChartItem(
                year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH) + 1,
                day = calendar.get(Calendar.DAY_OF_MONTH),
                color = item.state.color.second,
                value = item.sugarValue,
                des = getString(item.state.nameResId)
            )
        }
        // These remember the view model's state objects themselves, so later changes written by
        // onResume still reach the chart.
        val totalCount = remember { viewModel.totalCount }
        val abnormalCount = remember { viewModel.abnormalCount }
        // Starts on the last chart item, or -1 when there is no data. The initial value is taken
        // again whenever the number of chart items changes.
        val selectedIndexState = remember(chartData.size) { mutableIntStateOf(chartData.size - 1) }
        val selectedIndex by selectedIndexState
        Column {
            Card(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .aspectRatio(1.1971831f),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = ThemeColors.primary,
                    contentColor = ThemeColors.primary
                ),
            ) {
                // Receives the mutable index state, so a selection made inside the chart
                // recomposes the BottomList card below it.
                chartCardContent(chartData, selectedIndexState, totalCount, abnormalCount)
            }
            // Skips the detail card when there are no records and the index is -1, which prevents
            // an out-of-range lookup.
            if (selectedIndex >= 0) {
                BottomList(sugarRecordsNew[selectedIndex])
            }
        }
    }

    @Composable
    internal fun BottomList(it: SugarData) {
        val context = LocalContext.current
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, top = 10.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = ThemeColors.primary,
                contentColor = ThemeColors.primary
            ),
        ) {
            bottomListContent(it, context)
        }
    }

    @Composable
    fun HorizontalView() {
        // The remembered list is cleared and refilled on every composition, so it always mirrors
        // the current average, minimum and maximum.
        val messages = remember { ArrayList<SugarMessage>() }
        messages.clear()
        messages.add(
            SugarMessage(stringResource(id = R.string.average), viewModel.sumValue.doubleValue.toInt(),
                ThemeColors.sumColor, Color(0xFF87BBF6)))
        messages.add(
            SugarMessage(stringResource(id = R.string.min), viewModel.minValue.doubleValue.toInt(),
                ThemeColors.minColor, Color(0xFFDB5CC1)))
        messages.add(
            SugarMessage(stringResource(id = R.string.max), viewModel.maxValue.doubleValue.toInt(),
                ThemeColors.maxColor, Color(0xFF5CDB7E)))
        Row(modifier = Modifier.padding(start = 10.dp, end = 10.dp)) {
            Spacer(modifier = Modifier.height(14.dp))
            // Only the first tile has no start padding. The others get 5 dp, which leaves even
            // gaps between the three equally weighted tiles.
            messages.forEachIndexed { index, item ->
                val start = if (index == 0) {
                    0.dp
                } else {
                    5.dp
                }
                Column(
                    modifier = Modifier
                        .height(92.dp)
                        .weight(1f)
                        .padding(start = start)
                        .background(color = item.color, shape = RoundedCornerShape(18.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, end = 4.dp, top = 6.dp),
                            text = item.name,
                            fontSize = 16.sp,
                            color = ThemeColors.itemName,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    Row(
                        modifier = Modifier
                            .height(61.dp)
                            .fillMaxWidth()
                            .background(color = ThemeColors.primary, shape = RoundedCornerShape(18.dp))
                            .border(
                                width = 1.dp,
                                color = item.borderColor,
                                shape = RoundedCornerShape(18.dp)
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item.value.toString(),
                            fontSize = 34.sp,
                            fontFamily = AppFonts.fontFamily,
                            color = ThemeColors.itemValue,
                            textAlign = TextAlign.Center
                        )
                        // The unit label is read from preferences on each composition, and valueOf
                        // throws if the stored name is not a SugarUnit constant.
                        val sugarUnitJson = PrefsManager.getInstance(App.instance).getPreferences("sugarBloodConfig")
                            .getString("key_sugar_unit", "MG")
                        val sugarUnit = if (sugarUnitJson != null) {
                            SugarUnit.valueOf(sugarUnitJson)
                        } else {
                            SugarUnit.MG
                        }
                        Text(
                            modifier = Modifier.padding(start = 4.dp, top = 10.dp),
                            text = stringResource(id = sugarUnit.nameResId),
                            fontSize = 16.sp,
                            color = ThemeColors.itemValue,
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }
        }
    }

    @Preview
    @Composable
    fun MainContent() {
        // The remembered value is the view model's records list itself. The forEach below reads it
        // as onResume refills it.
        val sugarRecords = remember { viewModel.records }
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            FitSystemWindowSpace()
            TitleBar(
                R.string.blood_sugar,
                Color.White,
                onBackClickListener = {
                    onBackPressed()
                }
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())) {
                // The statistics tiles sit inside the scrolling column and move with the chart and
                // cards.
                HorizontalView()
                Spacer(modifier = Modifier.height(14.dp))
                Box(modifier = Modifier.padding(horizontal = 10.dp)) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .background(color = Color(0x29000000), shape = RoundedCornerShape(8.dp))
                        .padding(4.dp)) {
                        // periodDays 0 selects the first tab, labelled seven_day. The selected tab
                        // gets a white background and blue text, and the other stays transparent
                        // with translucent white text.
                        Box(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(6.dp))
                            .background(
                                color =
                                if (
                                    viewModel.periodDays.value == 0
                                ) {
                                    Color(0xFFFFFFFF)
                                } else {
                                    Color.Transparent
                                },
                                shape = RoundedCornerShape(6.dp)
                            )
                            .clickAlpha(onClick = {
                                viewModel.periodDays.value = 0
                            })
                        ) {
                            Text(modifier = Modifier.align(Alignment.Center),text = stringResource(id = R.string.seven_day), color =
                            if (viewModel.periodDays.value == 0) {
                                Color(0xFF1260EE)
                            } else {
                                Color(0xCCFFFFFF)
                            }, fontSize = 16.sp)
                        }
                        // periodDays 1 selects the second tab, labelled month. Tapping either tab
                        // just writes periodDays, and the branch below reacts to it.
                        Box(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(6.dp))
                            .background(
                                color =
                                if (
                                    viewModel.periodDays.value == 1
                                ) {
                                    Color(0xFFFFFFFF)
                                } else {
                                    Color.Transparent
                                },
                                shape = RoundedCornerShape(6.dp)
                            )
                            .clickAlpha(onClick = {
                                viewModel.periodDays.value = 1
                            })
                        ) {
                            Text(modifier = Modifier.align(Alignment.Center),text = stringResource(id = R.string.month),color =
                            if (viewModel.periodDays.value == 1) {
                                Color(0xFF1260EE)
                            } else {
                                Color(0xCCFFFFFF)
                            },fontSize = 16.sp)
                        }
                    }
                }
                // With periodDays 0, the chart appears with a single detail card. Any other value
                // lists every record as its own card, in records order rather than reversed.
                if (viewModel.periodDays.value == 0) {
                    ChartContent()
                } else {
                    sugarRecords.forEach { item ->
                        BottomList(item)
                    }
                }
                // This trailing space lets the last card scroll clear of the record button that
                // MainPage lays over the bottom of this content.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp))
            }
        }
    }
}
