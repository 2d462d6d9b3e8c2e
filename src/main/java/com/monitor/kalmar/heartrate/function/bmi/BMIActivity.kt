/*
 * Shows the user's saved BMI records as a Compose screen. When the view model reports no records
 * it shows an empty-state view. Otherwise it shows a scrolling page with a two-card summary
 * header, a chart/data tab switch, record cards, a floating add button and a bottom banner ad. All
 * screen state lives in BMIViewModel, which onCreate and onResume refill through loadData; the
 * composables read its state values and write only selectedIndex, so tab switches and reloads
 * recompose the page. The chart tab turns each record into a ChartItem, while the data tab renders
 * every record through BottomList. The add button opens BMIEditActivity, and the in-layout back
 * callbacks route through onBackPressed to MainActivity.
 */
package com.monitor.kalmar.heartrate.function.bmi

import analytics.EventTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.bmi.ui.BMIEmptyRecord
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.AppTheme
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.TitleBar
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.Chart
import com.monitor.kalmar.heartrate.widget.ChartItem
import com.monitor.kalmar.heartrate.widget.commonButton
import display.toBmiDisplay
import app.bmi.BmiRecord
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Hosts the BMI record screen; the deprecation suppression covers the onBackPressed override and
 * the layout callbacks that call it directly.
 */
@Suppress("DEPRECATION")
class BMIActivity : BaseActivity() {

    /**
     * Created with its constructor as a plain field, so each activity instance gets its own view
     * model, whose state is filled by loadData in onCreate and refreshed in onResume.
     */
    val viewModel = BMIViewModel()

    /**
     * Root layout: a blue-to-pale vertical gradient behind either the empty-state view or the
     * record page. The record page is a Column whose weighted Box takes whatever height the banner
     * ad leaves. Inside that Box the scrolling content sits underneath a bottom overlay that holds
     * the add button.
     */
    @Composable
    @Preview(widthDp = 360, heightDp = 720)
    fun OnMainLayout() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0xFF3985FA),
                            Color(0xFFECF3FF),
                            Color(0xFFECF3FF)
                        )
                    )
                )
        ) {
            // Reading isEmpty.value during composition makes this branch switch whenever a later
            // loadData call changes it.
            if (viewModel.isEmpty.value) {
                // The empty view's callback goes through the overridden onBackPressed, so it also
                // opens MainActivity and finishes this screen.
                BMIEmptyRecord {
                    @Suppress("DEPRECATION")
                    onBackPressed()
                }
            } else {
                // Vertical split of the page: the weighted content Box first, then the banner ad.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // weight(1f) gives this Box all height not used by the banner ad, so the
                    // add-button overlay is aligned to the top edge of the ad rather than to the
                    // screen bottom.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // Holds the fixed title bar and, below it, the scrolling part of the page.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            FitSystemWindowSpace()
                            TitleBar(R.string.bmi_center_title_top) {
                                @Suppress("DEPRECATION")
                                onBackPressed()
                            }
                            // Only this inner column scrolls; the title bar above it stays in
                            // place.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Header and tab switch are shown on both tabs; only the content
                                // below them depends on selectedIndex.
                                HeaderContent()
                                TabSwitchContent()
                                // Index 0 is the chart tab: the chart plus one card for
                                // latestRecord. Any other value lists a card for every record; the
                                // shown code only ever sets 0 or 1.
                                if (viewModel.selectedIndex.value == 0) {
                                    ChartContent()
                                    // When latestRecord is null, no card is drawn under the chart.
                                    viewModel.latestRecord.value?.let { BottomList(it) }
                                } else {
                                    // forEach has no key, so state that BottomList remembers stays
                                    // with a card's position in the list, not with its record,
                                    // when the list changes order or size.
                                    viewModel.records.forEach { BottomList(it) }
                                }

                                // Extra end space so the last card can scroll up past most of the
                                // 104dp overlay instead of staying behind the add button.
                                Spacer(modifier = Modifier.height(75.dp))
                            }
                        }
                        // Declared after the scrolling column, so it is drawn on top of it; the
                        // transparent-to-white gradient fades the cards out behind the add button.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(104.dp)
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(
                                            Color(0x00FFFFFF),
                                            Color(0xFFFFFFFF),
                                        )
                                    )
                                )

                        ) {//Add
                            // Fixed at 332dp wide and centered in the 104dp overlay.
                            commonButton(
                                Modifier
                                    .width(332.dp)
                                    .align(Alignment.Center),
                                R.string.statistics_record_add_btn
                            ) {
                                // The click is logged with add_type and function parameters before
                                // the editor starts; the list shows a saved record once onResume
                                // reloads the view model.
                                EventTracker.logEvent("event_health_record_add_click", bundleOf("add_type" to "add", "function" to "BMI"), null)
                                BMIEditActivity.start(this@BMIActivity)
                            }
                        }
                    }

                    // Placed outside the weighted Box, so the ad keeps its own height at the
                    // bottom of the page.
                    BannerAdView()
                }
            }
        }
    }


    /**
     * Two equal-width segments over a translucent dark track. The selected segment gets a white
     * rounded fill and blue text, and the other stays transparent with translucent white text.
     * Both styles are derived from selectedIndex on every composition, so a tap only needs to
     * change that value.
     */
    @Composable
    fun TabSwitchContent() {
        Row(
            modifier = Modifier
                .padding(start = 10.dp, top = 14.dp, end = 10.dp)
                .fillMaxWidth()
                .height(36.dp)
                .background(color = Color(0x29000000), shape = RoundedCornerShape(8.dp))
                .padding(4.dp)
        ) {
            // 左侧 Tab：图表
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        color = if (viewModel.selectedIndex.value == 0) Color(0xFFFFFFFF) else Color.Transparent,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clickAlpha {
                        // Selects the chart tab; OnMainLayout then shows the chart and the latest
                        // record card.
                        viewModel.selectedIndex.value = 0
                    }
            ) {
                Text(
                    text = stringResource(R.string.bmi_tab_chart),
                    modifier = Modifier.align(Alignment.Center),
                    color = if (viewModel.selectedIndex.value == 0) Color(0xFF1260EE) else Color(
                        0xCCFFFFFF
                    ),
                    fontSize = 16.sp
                )
            }

            // 右侧 Tab：数据
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        color = if (viewModel.selectedIndex.value == 1) Color(0xFFFFFFFF) else Color.Transparent,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clickAlpha {
                        // Selects the data tab, which lists a card for every record.
                        viewModel.selectedIndex.value = 1
                    }
            ) {
                Text(
                    text = stringResource(R.string.bmi_tab_data),
                    modifier = Modifier.align(Alignment.Center),
                    color = if (viewModel.selectedIndex.value == 1) Color(0xFF1260EE) else Color(
                        0xCCFFFFFF
                    ),
                    fontSize = 16.sp
                )
            }
        }
    }


    /**
     * Fixed-height card holding the BMI chart. Each record becomes a ChartItem built from its
     * calendar date, category color, BMI value and a wrapped category name. The chart's top value
     * is derived from bmiRange.
     */
    @Composable
    fun ChartContent() {
        // The 284dp height includes the 10dp top padding applied after it, so the visible card is
        // 274dp tall.
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = ThemeColors.cs_14_ffffff,
                contentColor = ThemeColors.cs_14_ffffff
            ),
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .height(284.dp)
                .fillMaxWidth()
                .padding(top = 10.dp)
        ) {
            // Worked example of the chart's top value passed below: a bmiRange max of 23.7 gives
            // (5.925).toInt() = 5, then 5*4+4 = 24; a max of exactly 24.0 gives 28. The top
            // therefore always lies above a non-negative maximum.
            Box(
                Modifier.fillMaxSize().padding(start = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Maximum characters per line for the category name under each chart point,
                // counting the space appended after each word.
                val allowedWidth = 8
                // Records are passed to the chart in the reverse of their view-model order; the
                // list is rebuilt on each recomposition of this card.
                val items = viewModel.records.reversed().map { item ->
                    val record = toBmiDisplay(item)
                    // Uses the device's default time zone and calendar to split the record's
                    // timestamp into date parts.
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = record.time
                    }
                    val year = calendar.get(Calendar.YEAR).toString()
                    // Calendar.MONTH is zero-based, so January arrives as 0 and is shown as 1.
                    val month = (calendar.get(Calendar.MONTH) + 1).toString()
                    val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
                    // Wrap the category name so each line holds at most allowedWidth characters
                    val descFinal = run {
                        // Characters already on the current output line, including the trailing
                        // space after each word.
                        var curLine = 0
                        buildString {
                            // Words come from splitting on single spaces. A word is never broken,
                            // so one longer than allowedWidth ends up on a line of its own.
                            BmiCalculator.categoryName(record.bmi).split(" ")
                                .forEach { descLine ->
                                    val len = descLine.length
                                    // Starts a new line when the word would push the line past
                                    // allowedWidth. For words of lengths 4, 8 and 5: the first
                                    // fits (4+0), so curLine becomes 5. The second gives 8+5=13 >
                                    // 8, so it breaks and curLine becomes 9. The third gives
                                    // 5+9=14 > 8 and breaks again, leaving three lines. A first
                                    // word longer than 8 emits a leading newline, which trim
                                    // removes.
                                    if (len + curLine > allowedWidth) {
                                        append("\n")
                                        curLine = 0
                                    }
                                    append(descLine).append(' ')
                                    // Counts the word plus its trailing space, so words of lengths
                                    // 4 and 3 still share a line: 3+5=8 is not above the limit,
                                    // and trim drops the final space to leave an 8-character line.
                                    curLine += len + 1
                                }
                        }.trim()
                    }

                    // 构建 ChartItem
                    ChartItem(
                        year.toInt(),
                        month.toInt(),
                        day.toInt(),
                        BmiCalculator.categoryColor(record.bmi),
                        record.bmi,
                        descFinal
                    )
                }

                // Upper bound of the chart: the maximum rounded down to a multiple of 4, plus 4
                Chart(
                    items,
                    (viewModel.bmiRange.value.max / 4).toInt() * 4 + 4
                ) {
                    // The chart's trailing lambda switches to the data tab.
                    viewModel.selectedIndex.value = 1
                }
            }
        }
    }


    /**
     * Two side-by-side summary cards of equal width. The left card, titled latest_bmi, shows the
     * max and min of weightRange. The right card, titled recent_bmi, shows the max and min of
     * bmiRange. The weight values use a fixed two-decimal format, while the BMI values use plain
     * toString.
     */
    @Composable
    fun HeaderContent() {
        Row {
            Column(
                modifier = Modifier
                    .padding(10.dp, 10.dp, 5.dp, 10.dp)
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        color = Color(0xFFFFE9FE),
                        shape = RoundedCornerShape(18.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A fixed 31dp title strip, so the value rows of both cards start at the same
                // height.
                Box(modifier = Modifier.height(31.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.latest_bmi),
                        fontSize = 16.sp,
                        color = ThemeColors.textTitle,
                        fontWeight = FontWeight.W500
                    )
                }
                Row(
                    modifier = Modifier
                        .height(81.dp)
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, Color(0xFFDB5CC1)),
                            RoundedCornerShape(18.dp)
                        )
                        .background(
                            color = ThemeColors.cs_14_ffffff,
                            shape = RoundedCornerShape(18.dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.max),
                            fontSize = 16.sp,
                            color = ThemeColors.textLabel,
                        )
                        // Formatted with Locale.US symbols, so the value always shows exactly two
                        // decimals with a dot separator whatever the device locale; 72.5 becomes
                        // 72.50.
                        Text(
                            text = DecimalFormat(
                                "0.00",
                                DecimalFormatSymbols.getInstance(Locale.US)
                            ).format(viewModel.weightRange.value.max),
                            fontSize = 30.sp,
                            color = ThemeColors.textValue,
                            modifier = Modifier.padding(top = 4.dp),
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.numberFontFamily,
                        )
                    }

                    // Half-dp vertical divider between the max and min columns.
                    Spacer(
                        modifier = Modifier
                            .height(50.dp)
                            .width(0.5.dp)
                            .background(
                                color = Color(0x1F000000)
                            )
                    )


                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.min),
                            fontSize = 16.sp,
                            color = ThemeColors.textLabel,
                        )
                        // Same Locale.US two-decimal formatting as the max value above.
                        Text(
                            text = DecimalFormat(
                                "0.00",
                                DecimalFormatSymbols.getInstance(Locale.US)
                            ).format(viewModel.weightRange.value.min),
                            fontSize = 30.sp,
                            color = ThemeColors.textValue,
                            modifier = Modifier.padding(top = 4.dp),
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.numberFontFamily,
                        )
                    }
                }
            }


            // Mirror of the left card with orange colors, reading bmiRange instead of weightRange.
            Column(
                modifier = Modifier
                    .padding(5.dp, 10.dp, 10.dp, 10.dp)
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        color = Color(0xFFFFECDC),
                        shape = RoundedCornerShape(18.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(modifier = Modifier.height(31.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.recent_bmi),
                        fontSize = 16.sp,
                        color = ThemeColors.textTitle,
                        fontWeight = FontWeight.W500
                    )
                }
                Row(
                    modifier = Modifier
                        .height(81.dp)
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, Color(0xFFFF7139)),
                            RoundedCornerShape(18.dp)
                        )
                        .background(
                            color = ThemeColors.cs_14_ffffff,
                            shape = RoundedCornerShape(18.dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.max),
                            fontSize = 16.sp,
                            color = ThemeColors.textLabel,
                        )
                        // Unlike the weight values in the left card, the BMI max uses the number's
                        // default toString, so the count of decimals is not fixed.
                        Text(
                            text = viewModel.bmiRange.value.max.toString(),
                            fontSize = 30.sp,
                            color = ThemeColors.textValue,
                            modifier = Modifier.padding(top = 4.dp),
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.numberFontFamily,
                        )
                    }

                    Spacer(
                        modifier = Modifier
                            .height(50.dp)
                            .width(0.5.dp)
                            .background(
                                color = Color(0x1F000000)
                            )
                    )

                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.min),
                            fontSize = 16.sp,
                            color = ThemeColors.textLabel,
                        )
                        // Also the plain toString of bmiRange.min.
                        Text(
                            text = viewModel.bmiRange.value.min.toString(),
                            fontSize = 30.sp,
                            color = ThemeColors.textValue,
                            modifier = Modifier.padding(top = 4.dp),
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.numberFontFamily,
                        )
                    }
                }
            }
        }

    }


    /**
     * Card for one record. A narrow stripe in the category color carries the date split into two
     * parts. To its right come the BMI value to two decimals, a tinted category tag, the
     * description resource, the weight and height line and the birthday. The BMI number and all
     * colors come from BmiCalculator.calculateBmi on the record; the date, description, weight,
     * height and birthday come from toBmiDisplay.
     */
    @Composable
    fun BottomList(it: BmiRecord) {
        // Computed once per composition and reused for the value text, the stripe color and the
        // tag, so all three agree.
        val bmi = BmiCalculator.calculateBmi(it)
        // Remembered at this call site, so the last click time survives recomposition; it is
        // handed together with 800 to BottomListClick, which builds this card's click handler.
        val lastClickTime = remember { mutableLongStateOf(0L) }

        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = ThemeColors.cs_14_ffffff,
                contentColor = ThemeColors.cs_14_ffffff,
            ),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                // A tap opens the record in the editor.
                .clickable(onClick = BottomListClick(800, lastClickTime, this, it))

        ) {
            // Display fields come from toBmiDisplay, while the BMI number above comes from
            // BmiCalculator; the two are computed separately.
            val bmiDisplay = toBmiDisplay(it)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // 左侧色条区域
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .fillMaxHeight()
                        .background(BmiCalculator.categoryColor(bmi)),
                    contentAlignment = Alignment.Center
                ) {
                    // Text before the first slash of displayDate; when there is no slash,
                    // substringBefore returns the whole string.
                    Text(
                        text = bmiDisplay.displayDate.substringBefore("/"),
                        color = Color(0xFFD4DFFF),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                    )

                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .background(
                                color = Color(0xFFB4C0E8),
                                shape = RoundedCornerShape(
                                    topStart = 4.dp,
                                    topEnd = 4.dp,
                                    bottomStart = 2.dp,
                                    bottomEnd = 2.dp
                                )
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                    ) {
                        // Text after the first slash; when there is no slash, this also returns
                        // the whole string, so both labels show the same text.
                        Text(
                            text = bmiDisplay.displayDate.substringAfter("/"),
                            color = Color(0xFFFFFFFF),
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                // 右侧内容区域
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = 12.dp, end = 12.dp, top = 10.dp, bottom = 10.dp
                        )
                ) {
                    // BMI 和 标签
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 左侧 BMI
                        Column {
                            // A fixed label, not a string resource.
                            Text(
                                text = "BMI",
                                fontSize = 14.sp,
                                color = ThemeColors.textLabel,
                                fontWeight = FontWeight.W500,
                                lineHeight = 19.sp
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                            // Same Locale.US two-decimal format as the header, so a value of
                            // 22.857 shows as 22.86.
                            Text(
                                text = DecimalFormat(
                                    "0.00", DecimalFormatSymbols.getInstance(Locale.US)
                                ).format(bmi),
                                fontSize = 20.sp,
                                color = ThemeColors.cs_19_000000,
                                fontWeight = FontWeight.W500,
                                lineHeight = 27.sp,
                                fontFamily = AppFonts.numberFontFamily
                            )
                        }

                        // 中间 分隔线
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .height(24.dp)
                                .background(Color(0xFFD0D6EA))
                        )

                        // 右侧标签
                        Row(
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .background(
                                    color = BmiCalculator.categoryColor(bmi).copy(alpha = 0.15f),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 10.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A 4dp dot in the full category color; the tag background behind it
                            // uses the same color at 15% alpha.
                            Box(
                                modifier = Modifier
                                    .size(4.dp)
                                    .background(
                                        BmiCalculator.categoryColor(bmi), shape = CircleShape
                                    )
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // Name and color both come from the same bmi value, so the label text
                            // and its tint always match.
                            Text(
                                text = BmiCalculator.categoryName(bmi),
                                fontSize = 12.sp,
                                color = BmiCalculator.categoryColor(bmi),
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    // BMI 描述和建议
                    Text(
                        text = stringResource(id = bmiDisplay.description),
                        fontSize = 12.sp,
                        color = ThemeColors.cs_18_000000,
                        lineHeight = 16.sp,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // 体重、身高、生日信息
                    Text(
                        text = stringResource(
                            R.string.format_weight_height, bmiDisplay.weight, bmiDisplay.height
                        ), fontSize = 12.sp, color = ThemeColors.textLabel
                    )
                    // The birthday prefix is a literal here, while the weight and height line
                    // above uses R.string.format_weight_height.
                    Text(
                        text = "生日: ${bmiDisplay.birthday}",
                        fontSize = 12.sp,
                        color = ThemeColors.textLabel,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }


    }


    /**
     * Bottom banner whose placement name depends on how the activity was opened. An intent extra
     * key_is_from_recall set to true gives recall_bmi_record_bottom_banner; a missing or false
     * extra gives main_bmi_record_bottom_banner.
     */
    @Composable
    fun BannerAdView() {
        val bannerPlacementId =
            if (intent.getBooleanExtra("key_is_from_recall", false)) {
                "recall_" + "bmi_record_bottom_banner"
            } else {
                "main_" + "bmi_record_bottom_banner"
            }

        // The placement name is passed as adsPageName, and BannerFragmentAdView then hosts the
        // result through this activity's supportFragmentManager.
        val bannerAds = rememberExpressFragmentAds(
            adsPageName = bannerPlacementId,
        )

        BannerFragmentAdView(
            ads = bannerAds,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * loadData is called before setContent, so the first composition reads whatever state it has
     * already set. The page-show event is sent only after the content is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        viewModel.loadData()
        setContent {
            AppTheme(true) {
                OnMainLayout()
            }
        }

        EventTracker.trackEvent(null, "event_health_record_page_show", "function", "BMI")
    }

    /**
     * The title bar and empty-view callbacks call this directly. It starts MainActivity through
     * MainNavigator and finishes this activity instead of returning to the previous screen.
     */
    override fun onBackPressed() {
        MainActivity.MainNavigator.start(this)
        finish()
    }

    /**
     * Reloads on every resume, so records saved in BMIEditActivity appear on return. On first
     * launch this runs right after the load in onCreate, so loadData is called twice.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }


}
