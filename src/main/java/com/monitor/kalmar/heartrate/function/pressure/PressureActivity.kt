/*
 * Shows a blood pressure overview screen built with Jetpack Compose: averages, a chart or list of
 * readings, a range dropdown and an add button. onResume reads every stored record from
 * viewModel.repository, turns each into a PressureMessage in viewModel.messages and then calls
 * refreshData with the current selection. The composables read view model state such as
 * selectedRange, isFiltering, the averages and the chart bounds, and redraw when it changes.
 * anchorTop is shared between two composables: ExposedDropMenuView writes it from its layout
 * position, and DropdownMenu reads it to place the menu. viewModel is assigned in onCreate before
 * setContent, so it exists before any composable or onResume reads it.
 */
package com.monitor.kalmar.heartrate.function.pressure

import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.ui.theme.AppTheme
import com.monitor.kalmar.heartrate.ui.theme.BeVietnamProFont
import com.monitor.kalmar.heartrate.ui.theme.BorderColor
import com.monitor.kalmar.heartrate.ui.theme.DiastolicBorderColor
import com.monitor.kalmar.heartrate.ui.theme.DiastolicColor
import com.monitor.kalmar.heartrate.ui.theme.GradientEndColor
import com.monitor.kalmar.heartrate.ui.theme.GradientStartColor
import com.monitor.kalmar.heartrate.ui.theme.LabelTextColor
import com.monitor.kalmar.heartrate.ui.theme.LightColor
import com.monitor.kalmar.heartrate.ui.theme.MaskColor
import com.monitor.kalmar.heartrate.ui.theme.PulseBorderColor
import com.monitor.kalmar.heartrate.ui.theme.PulseColor
import com.monitor.kalmar.heartrate.ui.theme.SystolicBorderColor
import com.monitor.kalmar.heartrate.ui.theme.SystolicColor
import com.monitor.kalmar.heartrate.ui.theme.ValueTextColor
import com.monitor.kalmar.heartrate.utils.compose.StatusBarSpacer
import com.monitor.kalmar.heartrate.utils.compose.noRippleClickable
import com.monitor.kalmar.heartrate.widget.ChartItem
import com.monitor.kalmar.heartrate.widget.Chart as ChartView
import com.monitor.kalmar.heartrate.widget.CommonBtn
import com.monitor.kalmar.heartrate.widget.CustomImage as ImageByResId
import java.util.ArrayList
import java.util.Calendar

/**
 * 血压-概述
 */
class PressureActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PressureOverviewViewModel

    /**
     * Root-relative top edge of the dropdown anchor, in pixels. It starts at 0f, so before the
     * first layout the menu sits only 14.dp down. Because it is a state object, DropdownMenu picks
     * up a new offset whenever ExposedDropMenuView reports a new position.
     */
    val anchorTop: MutableState<Float> = mutableStateOf(0f)

    /**
     * The needAd argument is stored under "key_is_from_recall". BannerAdView reads it back to
     * choose the "recall_" or "main_" ad placement prefix.
     */
    object Launcher {
        fun start(context: Context, needAd: Boolean) {
            val intent = Intent(context, PressureActivity::class.java)
            intent.putExtra("key_is_from_recall", needAd)
            context.startActivity(intent)
        }
    }

    /**
     * The override never calls super, so the default back handling does not run.
     * MainActivity.MainNavigator.back is handed this activity, and finish() is what closes the
     * screen. The back arrows in Title and GuidePage also come through here.
     */
    override fun onBackPressed() {
        MainActivity.MainNavigator.back(this)
        finish()
    }

    @SuppressLint("UnrememberedMutableState")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before setContent and before the first onResume, since both read it.
        viewModel = PressureOverviewViewModel(this)
        setTransparentStatusBar()
        setContent {
            AppTheme(true) {
                // PressureContent(this) yields a composable lambda, and the trailing () invokes it
                // inside the theme.
                PressureContent(this)()
            }
        }

        // Sent on every onCreate, so it is sent again each time the activity is re-created.
        EventTracker.sendEvent(null, "event_health_record_page_show", "function", "blood pressure")
    }

    /**
     * Runs on every resume, so the list is rebuilt from the repository each time the screen comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val records = viewModel.repository.queryAll()
        // isEmpty follows the query result on every resume, including when it turns empty.
        viewModel.isEmpty.value = records.isEmpty()
        // Only a non-empty result rebuilds messages and sets hasData. An empty query leaves both
        // as they were and only updates isEmpty.
        if (records.isNotEmpty()) {
            val messages = viewModel.messages
            // The list is cleared before refilling; without this, each resume would append the
            // whole record set again.
            messages.clear()
            for (record in records) {
                // Kotlin enum valueOf needs an exact constant name and throws
                // IllegalArgumentException for any other stored string.
                val state = PressureState.valueOf(record.state)
                // Messages keep the repository's order. BottomList shows them in this order,
                // MainContent's chart mode shows only the first one, and ChartContent reverses a
                // copy for the chart.
                messages.add(
                    PressureMessage(
                        record.id,
                        state,
                        record.systolic,
                        record.diastolic,
                        record.pulse,
                        record.level,
                        com.google.gson.internal.b_2.f(record.time),
                        com.google.gson.internal.b_2.c(record.time),
                        com.google.gson.internal.b_2.b(viewModel.context, record.note, record.tags),
                        record.time
                    )
                )
            }
            // Set true once at least one record has been loaded. Nothing in this screen sets it
            // back to false.
            viewModel.hasData.value = true
        }
        // Called with the current selection on every resume, after messages has been rebuilt, so
        // it works on the fresh list even when no records exist.
        viewModel.refreshData(viewModel.selectedItem.value)
    }

    @Composable
    fun BannerAdView() {
        // Defaults to false when the extra is absent, which selects the "main_" prefix.
        val fromRecall = intent.getBooleanExtra("key_is_from_recall", false)
        val preTag = if (fromRecall) "recall_" else "main_"
        // The placement name is the prefix joined to a fixed suffix. For example, a launch from
        // recall gives "recall_blood_pressure_record_bottom_banner".
        val ad = rememberExpressFragmentAds(preTag + "blood_pressure_record_bottom_banner")
        // Nothing is drawn until an ad exists, so no empty white strip or padding appears.
        BannerFragmentAdView(ads = ad, fragmentManager = supportFragmentManager)
    }

    /**
     * The gradient area takes weight 1f, so it fills all the height the banner below it does not
     * use. Inside it, DropdownMenu and the button column are declared after the scrolling content,
     * so they are drawn on top of it.
     */
    @Preview
    @Composable
    fun MainPage() {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // 背景色
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    GradientStartColor,
                                    GradientEndColor, GradientEndColor
                                )
                            )
                        )
                ) {
                    // The status bar spacer, title and scrolling content stack vertically
                    // underneath the overlays that follow.
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        StatusBarSpacer()
                        // The arrow goes through onBackPressed, so it takes the same navigator and
                        // finish path as the system back action.
                        Title(onclick = { onBackPressed() })
                        MainContent()
                    }

                    // 弹框
                    DropdownMenu()

                    // 按钮
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // 底部背景色
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Brush.verticalGradient(listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))),
                                )
                        ) {
                            // The button sits in a transparent-to-white gradient strip pinned to
                            // the bottom of the screen, above the list.
                            CommonBtn(
                                modifier = Modifier.padding(horizontal = 10.dp),
                                btnId = R.string.bl_add_btn
                            ) {
                                // PressureActivityMainPage111211(context) returns a function, and
                                // the trailing () invokes it on each click.
                                PressureActivityMainPage111211(context)()
                            }
                        }
                    }
                }
                // The banner sits outside the weighted area, so it takes its own height below the
                // gradient.
                BannerAdView()
            }
        }
    }

    @Composable
    fun Title(onclick: () -> Unit) {
        // A back arrow followed by the screen title in one row, centred vertically.
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ImageByResId(
                resId = R.drawable.ic_arrow_left,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable { onclick() },
                colorFilter = null
            )
            Text(
                modifier = Modifier.padding(start = 20.dp),
                text = stringResource(id = R.string.series_name_blood_press),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                color = LightColor
            )
        }
    }

    @Composable
    fun MainContent() {
        // This keeps the view model's list object itself. onResume clears and refills that same
        // object instead of assigning a new one, so this reference always reaches the current
        // data.
        val list = remember {
            viewModel.messages
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderContent()
            BottomContent()
            // A value of 0 selects chart mode; any other value, such as the 1 that BottomContent
            // sets, shows every message as a card.
            when (viewModel.selectedRange.value) {
                0 -> {
                    ChartContent()
                    // Chart mode shows just the first message under the chart, none when there
                    // are no messages.
                    list.firstOrNull()?.let { BottomList(it = it) }
                }

                else -> {
                    list.forEach {
                        BottomList(it = it)
                    }
                }
            }
            // This empty space lets the last card scroll above the add button, which overlays the
            // bottom of the screen.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            )
        }
    }

    /**
     * 头部Card
     */
    @Composable
    fun HeaderContent() {
        // The fixed 164.dp height has to hold both the dropdown anchor row and the three average
        // tiles.
        Card(
            modifier = Modifier
                .height(164.dp)
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 10.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = LightColor,
                contentColor = LightColor
            )
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ExposedDropMenuView()
                HorizontalView()
            }
        }
    }

    /**
     * 图表/列表切换
     */
    @Composable
    fun BottomContent() {
        // A two-segment toggle: each half writes 0 or 1 to selectedRange, and the half whose value
        // matches gets the white background and blue text.
        Row(
            modifier = Modifier
                .padding(start = 10.dp, top = 14.dp, end = 10.dp)
                .fillMaxWidth()
                .height(36.dp)
                .background(Color(0x29000000), RoundedCornerShape(8.dp))
                .padding(4.dp)
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(shape = RoundedCornerShape(6.dp))
                    .background(
                        if (viewModel.selectedRange.value == 0) Color(0xFFFFFFFF) else Color.Transparent,
                        RoundedCornerShape(6.dp)
                    )
                    .noRippleClickable { viewModel.selectedRange.value = 0 }
            ) {
                Text(
                    text = stringResource(id = R.string.bl_chart_title_txt),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp,
                    color = if (viewModel.selectedRange.value == 0) Color(0xFF1260EE) else Color(0xCCFFFFFF)
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(shape = RoundedCornerShape(6.dp))
                    .background(
                        if (viewModel.selectedRange.value == 1) Color(0xFFFFFFFF) else Color.Transparent,
                        RoundedCornerShape(6.dp)
                    )
                    .noRippleClickable { viewModel.selectedRange.value = 1 }
            ) {
                Text(
                    text = stringResource(id = R.string.bl_list_title_txt),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp,
                    color = if (viewModel.selectedRange.value == 1) Color(0xFF1260EE) else Color(0xCCFFFFFF)
                )
            }
        }
    }

    /**
     * 图表内容
     */
    @Composable
    fun ChartContent() {
        // Both hold the view model's own int state objects. Reading intValue during composition
        // makes the chart redraw when the bounds change.
        val chartMax = remember {
            viewModel.chartMax
        }
        val chartMin = remember {
            viewModel.chartMin
        }
        // The card keeps a 340:284 ratio; for example, 340.dp of width gives 284.dp of height.
        Box(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .padding(top = 10.dp)
                .fillMaxWidth()
                .aspectRatio(340f / 284f)
                .background(LightColor, shape = RoundedCornerShape(16.dp))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp)
                    .padding(vertical = 12.dp)
                    .align(Alignment.Center)
            ) {
                // Reversing a copy leaves viewModel.messages untouched. For example, messages [C,
                // B, A] reach the chart as [A, B, C].
                val msg = ArrayList<PressureMessage>()
                msg.addAll(viewModel.messages)
                msg.reverse()
                val chartData = msg.map {
                    val time = it.timeStamp
                    // Uses the device's default calendar and time zone. Calendar.MONTH counts from
                    // 0, hence the +1; January reads 0 and becomes 1.
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = time
                    // valueRange runs from low to high: a 120/80 reading becomes Pair(80.0,
                    // 120.0). The colour is the second entry of the state's colour pair, and des
                    // is the state's name resolved with getString.
                    ChartItem(
                        year = calendar.get(Calendar.YEAR),
                        month = calendar.get(Calendar.MONTH) + 1,
                        day = calendar.get(Calendar.DAY_OF_MONTH),
                        color = it.state.color.second,
                        des = getString(it.state.nameResId),
                        valueRange = Pair(it.diastolicValue.toDouble(), it.systolicValue.toDouble())
                    )
                }
                // The chart receives the mapped readings together with the current upper and lower
                // bounds.
                ChartView(
                    chartData,
                    chartMax.intValue,
                    chartMin.intValue
                )
            }
        }
    }

    /**
     * 列表内容
     */
    @Composable
    fun BottomList(it: PressureMessage) {
        val context = LocalContext.current
        // The click handler comes from EditClick(context, it), and the card uses whatever value
        // that call returns as onClick.
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = LightColor,
                contentColor = ValueTextColor
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 10.dp)
                .clickable(onClick = EditClick(context, it))
        ) {
            // Readings sit on the left, the state label on the right, and both halves share the
            // width equally through weight(1f).
            Row(
                modifier = Modifier
                    .height(105.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // 日期
                    Text(
                        text = it.date + "," + it.time,
                        fontSize = 14.sp
                    )
                    // The pulse is shown as a bare number. The row below shows systolic/diastolic
                    // followed by the mmHg unit, e.g. "120/80".
                    Text(
                        text = it.pulseValue.toString(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500
                    )
                    Row {
                        Text(
                            text = "${it.systolicValue}/${it.diastolicValue}",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W500
                        )
                        Text(
                            text = stringResource(id = R.string.unit_mm_hg),
                            fontSize = 12.sp,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                }
                // 状态
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(8.dp))
                        .fillMaxHeight()
                        .weight(1f)
                        .background(
                            Color(0xFFFFF6F7)
                        )
                        .padding(horizontal = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The label text comes from the state's own resource id, so it follows the
                    // device language.
                    Text(
                        text = stringResource(id = it.state.nameResId),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    /**
     * Three average tiles are rebuilt from the view model on each composition. They are filled
     * here because stringResource can only be called while composing.
     */
    @Composable
    fun HorizontalView() {
        val array = remember {
            ArrayList<Message2>()  // plain list: writing a state list while composing re-ran this view for ever
        }
        // Clearing first keeps exactly three entries; without it, every recomposition would add
        // three more.
        array.clear()
        array.add(
            Message2(
                name = stringResource(id = R.string.bl_msg_1),
                value = viewModel.averageSystolic.intValue,
                color = SystolicColor,
                borderColor = SystolicBorderColor
            )
        )
        array.add(
            Message2(
                name = stringResource(id = R.string.general_txt_diastole),
                value = viewModel.averageDiastolic.intValue,
                color = DiastolicColor,
                borderColor = DiastolicBorderColor
            )
        )
        array.add(
            Message2(
                name = stringResource(id = R.string.general_msg_pulse),
                value = viewModel.averagePulse.intValue,
                color = PulseColor,
                borderColor = PulseBorderColor
            )
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .padding(top = 0.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The index only picks the unit, so the order of the add calls above decides which
            // tiles read mmHg.
            array.forEachIndexed { index, message ->
                Column(
                    modifier = Modifier
                        .height(92.dp)
                        .weight(1f)
                        .background(
                            color = message.color,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = message.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp, top = 6.dp, end = 4.dp),
                        fontSize = 16.sp,
                        color = LabelTextColor,
                        fontWeight = FontWeight.W500,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                    Row(
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .height(61.dp)
                            .fillMaxWidth()
                            .border(
                                BorderStroke(1.dp, color = message.borderColor),
                                shape = RoundedCornerShape(16.dp)
                            )
                            .background(LightColor, shape = RoundedCornerShape(16.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = message.value.toString(),
                            textAlign = TextAlign.Center,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = BeVietnamProFont,
                            color = ValueTextColor
                        )
                        // Indexes 0 and 1 (systolic, diastolic) show mmHg and index 2 (pulse)
                        // shows beats per minute. Reordering the adds would swap units.
                        Text(
                            text = if (index == 0 || index == 1) stringResource(id = R.string.unit_mm_hg) else stringResource(
                                id = R.string.unit_beat_per_minute
                            ),
                            modifier = Modifier
                                .padding(start = 2.dp, top = 18.dp),
                            fontSize = 12.sp,
                            textAlign = TextAlign.End,
                            color = ValueTextColor
                        )
                    }
                }
            }
        }
    }

    /**
     * 下拉菜单
     */
    @Composable
    fun DropdownMenu() {
        // This keeps the view model's flag object. ExposedDropMenuView sets it true, and the
        // option column's click, the touch handler below and possibly the option handlers clear
        // it.
        val isFiltering = remember {
            viewModel.isFiltering
        }
        if (isFiltering.value) {
            // A full-screen layer is pushed down by the anchor's top, converted from pixels to dp,
            // plus 14.dp. For example, 300px at density 3 gives 100.dp + 14.dp = 114.dp.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(
                        y = 14.dp + (anchorTop.value / App.getInstance().resources.displayMetrics.density).dp
                    )
                    .pointerInput(Unit) {
                        awaitPointerEventScope {
                            while (true) {
                                val event = awaitPointerEvent()
                                // 在这里处理触摸事件
                                event.changes.forEach {
                                    // Only a finger lifting closes the menu (so an option's click
                                    // completes first); mouse and stylus events pass without effect.
                                    // Events are not consumed here, so the option column's
                                    // clickable still sees them.
                                    if (it.type == PointerType.Touch && !it.pressed) {
                                        isFiltering.value = false
                                    }
                                }
                            }
                        }
                    }
            ) {
                // There is one reference, used to pin the option column to the right edge.
                val (reference) = createRefs()
                // One timestamp is shared by every option and passed with 800 to each
                // PressureItemClick, so all options see the same last-click time.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                Column(modifier = Modifier
                    .constrainAs(reference) {
                        end.linkTo(parent.end)
                    }
                    .padding(start = 14.dp, end = 14.dp)
                    .width(160.dp)
                    .clickable {
                        isFiltering.value = false
                    }) {
                    // Only the first option gets a rounded light background; the others have 8.dp
                    // padding and no background.
                    Text(
                        modifier = Modifier
                            .background(
                                color = LightColor,
                                shape = RoundedCornerShape(4)
                            )
                            .fillMaxWidth()
                            .clickable(onClick = PressureItemClick(800, lastClickTime, this@PressureActivity, viewModel.rangeOptions[0], isFiltering)),
                        text = viewModel.rangeOptions[0].label,
                        color = ValueTextColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    // Options from index 1 to the last follow the first. With a single option,
                    // 1..0 is empty and only the first shows. With no options, rangeOptions[0]
                    // above throws IndexOutOfBoundsException.
                    for (i in 1..viewModel.rangeOptions.lastIndex) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = PressureItemClick(800, lastClickTime, this@PressureActivity, viewModel.rangeOptions[i], isFiltering))
                                .padding(8.dp),
                            text = viewModel.rangeOptions[i].label,
                            color = ValueTextColor,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }

    /**
     * 下拉菜单的入口：记录位置供下拉菜单定位，点击后显示下拉菜单
     */
    @Composable
    fun ExposedDropMenuView() {
        // onGloballyPositioned comes before the padding, so the reported top includes the 14.dp
        // outer margin. The clickable comes after the border and inner padding, so only the pill
        // area opens the menu.
        Row(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    val c = coordinates.boundsInRoot()
                    // boundsInRoot gives pixels relative to the root layout, which DropdownMenu
                    // divides by the screen density to get dp.
                    anchorTop.value = c.top
                }
                .padding(14.dp)
                .height(30.dp)
                .sizeIn(minWidth = 160.dp, maxWidth = 270.dp)
                .border(1.dp, BorderColor, shape = RoundedCornerShape(15.dp))
                .padding(horizontal = 8.dp)
                .clickable {
                    viewModel.isFiltering.value = true
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Shows the current selection's label on a single line, cut with an ellipsis, inside
            // the 160 to 270.dp pill.
            Text(
                text = viewModel.selectedItem.value.label,
                fontSize = 16.sp,
                color = ValueTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            ImageByResId(
                resId = R.drawable.ic_arrow_down,
                modifier = Modifier
                    .padding(start = 6.dp, top = 8.dp)
                    .size(10.dp),
                colorFilter = null
            )
        }
    }

    /**
     * A full-screen guide over a masked background image. Any tap uses the handler that
     * PressureActivityGuidePage1(context) returns, the arrow goes back, and the button uses
     * PressureActivityGuidePage2121(context).
     */
    @Preview
    @Composable
    fun GuidePage() {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = PressureActivityGuidePage1(context))
        ) {
            ImageByResId(
                modifier = Modifier
                    .fillMaxSize(),
                resId = R.drawable.general_guide_bg,
                contentScale = ContentScale.FillWidth,
                colorFilter = null
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    // 遮罩颜色
                    .background(MaskColor)
                    .padding(24.dp)
            ) {
                StatusBarSpacer()
                val lastClickTime = remember { mutableLongStateOf(0L) }
                ImageByResId(
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp)
                        .clickable(enabled = true, onClickLabel = null, role = null) {
                            // 800ms 内的重复点击被忽略
                            val currentTime = System.currentTimeMillis()
                            // The timestamp changes only when a click is accepted, so the 800ms
                            // window counts from the last accepted click. For example, taps at
                            // 1000, 1500 and 1900 ms: 1500 is ignored and 1900 passes. Because the
                            // timestamp starts at 0, the first tap always passes.
                            if (currentTime - lastClickTime.longValue > 800) {
                                lastClickTime.longValue = currentTime
                                // Goes through the same navigator-then-finish path as the system
                                // back action.
                                onBackPressed()
                            }
                        },
                    resId = R.drawable.ic_arrow_left,
                    colorFilter = null
                )
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    ImageByResId(
                        modifier = Modifier
                            .height(64.dp)
                            .width(64.dp),
                        resId = R.drawable.flower,
                        colorFilter = null
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 13.dp, start = 8.dp, end = 8.dp),
                        text = stringResource(id = R.string.guide_msg),
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        color = LightColor,
                    )
                    Spacer(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth()
                    )
                    CommonBtn(btnId = R.string.bl_add_btn, click = PressureActivityGuidePage2121(context))
                }
            }
        }
    }
}
