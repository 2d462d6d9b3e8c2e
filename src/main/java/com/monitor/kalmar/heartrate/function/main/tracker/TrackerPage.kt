/*
 * Draws the heart-rate tracker tab of the main screen with Jetpack Compose, backed by the
 * HeartRecordViewModel held on MainViewModel. TrackerPage keeps the content composed and only
 * shifts it sideways when hidden, and OnMainLayout picks between an empty state and the record
 * view from the view model's isEmpty flag. The record view stacks HeaderContent, TabSwitchContent
 * and, based on selectedTab, either ChartContent with the newest record or one ItemContent per
 * record. Shared view model state (selectedTab, showAddDialog, records, the three header values)
 * links these composables. Both the empty state and ChooseAddHeartDialog lead to the same two
 * actions: switching the main screen to the measuring page, or opening NewHeartRateActivity.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import analytics.trackClickEvent
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.heartrecord.ui.HeartRecordEmptyRecord
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.measureguide.MeasureGuideActivity
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateActivity
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseAddHeartDialog
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.HeartRateStandards
import com.monitor.kalmar.heartrate.utils.NOTE
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import com.monitor.kalmar.heartrate.utils.UserStatus
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.Chart
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton
import entity.*
import heartrecord.*
import heartrecord.HeartRecordViewModel
import heartrecord.RecordTimeFormat
import java.util.Date

@Composable
fun BannerAdView() {

}

/**
 * Changing show only changes the layer's translationX, so OnMainLayout stays composed while the
 * page is hidden and its remembered state is kept.
 */
@Composable
fun TrackerPage(
    show: Boolean,
    mMainViewModel: MainViewModel
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // A hidden page is moved one screen width to the right
                translationX = if (show) {
                    0f
                } else {
                    // The display width in pixels becomes the offset, e.g. a 1080-pixel-wide
                    // display gives 1080f, which puts the page's left edge at the right edge of
                    // the screen.
                    val windowManager =
                        App.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val point = Point()
                    windowManager.defaultDisplay.getSize(point)
                    point.x.toFloat()
                }
            }
    ) {
        OnMainLayout(mMainViewModel)
    }
}

/**
 * Renders the tracker content and owns the add-record dialog, reading and writing flags on both
 * MainViewModel and its HeartRecordViewModel.
 */
@Composable
fun OnMainLayout(mainViewModel: MainViewModel) {
    val heartRecordViewModel = mainViewModel.heartRecordViewModel
    // refresh() is called directly in the composable body rather than in an effect, so it runs
    // again on every composition of OnMainLayout.
    heartRecordViewModel.refresh()
    // remember keeps the instance seen on the first composition, so this reference stays the same
    // even if mainViewModel.heartRecordViewModel later points elsewhere.
    val mHeartRecordViewModel: HeartRecordViewModel = remember { heartRecordViewModel }
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF3985FA), Color(0xFFECF3FF), Color(0xFFECF3FF))))
    ) {
        // Reading isEmpty.value here subscribes this scope, so a change in it swaps the whole body
        // between the empty state and the record view.
        if (heartRecordViewModel.isEmpty.value) {
            HeartRecordEmptyRecord(
                {
                    trackClickEvent("event_health_record_add_click", mapOf("add_type" to "measure", "function" to "heart rate"), null)
                    // The preference defaults to true, so the measure guide opens unless something
                    // has stored false under is_first_use_key.
                    if (SharedPrefsUtils.prefs.getBoolean("is_first_use_key", true)) {
                        MeasureGuideActivity.Launcher.start(context, "record")
                    }
                    // The page index 2 is written to both the Compose state and the LiveData, so
                    // observers of either one see the same page change.
                    mainViewModel.pageCounter.intValue = 2
                    mainViewModel.countLiveData.value = 2
                },
                {
                    trackClickEvent("event_health_record_add_click", mapOf("add_type" to "add", "function" to "heart rate"), null)
                    // Same launch arguments as the dialog's manual-add option, so both entry
                    // points open the editor the same way.
                    NewHeartRateActivity.Launcher.start(
                        context,
                        null,
                        true,
                        false
                    )
                },
                {
                }
            )
        } else {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // weight(1f) gives this box all the height left after the bottom spacer and
                // banner, and the button column below is layered over the scrolling content inside
                // it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        FitSystemWindowSpace()
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.tracker_title),
                                modifier = Modifier.padding(start = 20.dp),
                                color = Color(0xFFFFFFFF),
                                fontSize = 26.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // This column scrolls; the fixed 48dp title row above it stays in place.
                        Column(
                            modifier = Modifier
                                .padding(start = 10.dp, top = 14.dp, end = 10.dp)
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            HeaderContent(mHeartRecordViewModel)
                            TabSwitchContent(mHeartRecordViewModel)
                            // Reading selectedTab.value in this scope makes a tab switch recompose
                            // only this column's children.
                            val selectedTab = mHeartRecordViewModel.selectedTab.value
                            val records = mHeartRecordViewModel.records
                            if (selectedTab == 0) {
                                ChartContent(mHeartRecordViewModel)
                                // last() throws on an empty list, so this branch relies on records
                                // holding at least one entry whenever isEmpty is false; the chart
                                // tab shows only the final element.
                                ItemContent(mHeartRecordViewModel, records.value.last())
                            } else {
                                // Every record is composed at once in list order, since this is a
                                // plain loop inside verticalScroll and not a lazy list.
                                for (record in records.value) {
                                    ItemContent(mHeartRecordViewModel, record)
                                }
                            }
                            // The 100dp gap lets the last item scroll above the add button, which
                            // sits 40dp from the bottom over the content.
                            Spacer(modifier = Modifier.height(100.dp))
                        }
                    }
                    // Declared after the scroll column, so the button draws on top of it and is
                    // pinned to the bottom of the box.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        commonButton(Modifier.padding(bottom = 40.dp), R.string.add_record) {
                            mHeartRecordViewModel.showAddDialog.value = true
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                BannerAdView()
            }
        }
        // The dialog sits outside the if/else so it is composed in both states; showAddDialog
        // alone decides whether it shows.
        ChooseAddHeartDialog(
            mHeartRecordViewModel.showAddDialog.value,
            {
                mHeartRecordViewModel.showAddDialog.value = false
            },
            {
                // The dialog is closed before either action; option 0 starts a measurement and any
                // other value opens manual entry.
                mHeartRecordViewModel.showAddDialog.value = false
                if (it == 0) {
                    trackClickEvent("event_health_record_add_click", mapOf("add_type" to "measure", "function" to "heart rate"), null)
                    if (SharedPrefsUtils.prefs.getBoolean("is_first_use_key", true)) {
                        // Uses "home" as the guide source, while the empty-state path uses
                        // "record".
                        MeasureGuideActivity.Launcher.start(context, "home")
                    }
                    mainViewModel.pageCounter.intValue = 2
                    mainViewModel.countLiveData.value = 2
                } else {
                    trackClickEvent("event_health_record_add_click", mapOf("add_type" to "add", "function" to "heart rate"), null)
                    NewHeartRateActivity.Launcher.start(
                        context,
                        null,
                        true,
                        false
                    )
                }
            }
        )
    }

}

/**
 * Three equal-width tiles, each weight 1f, show leftValue, middleValue and rightValue from the
 * view model under the average, max and min labels, each followed by the bpm unit.
 */
@Composable
fun HeaderContent(mHeartRecordViewModel: HeartRecordViewModel) {
    // The first padding works as an outer margin and the second as inner spacing, because the
    // white background is applied between them.
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(16.dp))
            .padding(14.dp)
    ) {
        // SpaceBetween in a 92dp column pins the label to the top and the 61dp value box to the
        // bottom.
        Column(
            modifier = Modifier
                .height(92.dp)
                .weight(1f)
                .background(Color(0xFFDFF7FF), RoundedCornerShape(16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.blood_pressure_average),
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 4.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                fontSize = 16.sp,
                color = Color(0xB3000000),
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .height(61.dp)
                    .fillMaxWidth()
                    .background(ThemeColors.cardBackground, RoundedCornerShape(16.dp))
                    .border(1.dp, Color(0xFF79B4FF), RoundedCornerShape(16.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value state is shown with toString(), so it appears exactly as stored, with
                // no rounding or unit formatting.
                Text(
                    text = mHeartRecordViewModel.leftValue.value.toString(),
                    color = ThemeColors.text,
                    fontSize = 44.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.bpm),
                    modifier = Modifier
                        .padding(
                            start = 4.dp,
                            top = 10.dp
                        ),
                    fontSize = 14.sp,
                    color = ThemeColors.text,
                    textAlign = TextAlign.End
                )
            }
        }
        // Only the middle tile has 5dp horizontal padding, which makes the gaps between the three
        // tiles.
        Column(
            modifier = Modifier
                .padding(start = 5.dp, end = 5.dp)
                .height(92.dp)
                .weight(1f)
                .background(Color(0xFFF0ECFF), RoundedCornerShape(18.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.blood_pressure_max),
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 16.sp,
                color = Color(0xB3000000),
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .height(61.dp)
                    .fillMaxWidth()
                    .background(ThemeColors.cardBackground, RoundedCornerShape(16.dp))
                    .border(1.dp, Color(0xFFB39DFC), RoundedCornerShape(16.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = mHeartRecordViewModel.middleValue.value.toString(),
                    color = ThemeColors.text,
                    fontSize = 44.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.bpm),
                    modifier = Modifier.padding(start = 4.dp, top = 10.dp),
                    fontSize = 14.sp,
                    color = ThemeColors.text,
                    textAlign = TextAlign.End
                )
            }
        }
        Column(
            modifier = Modifier
                .height(92.dp)
                .weight(1f)
                .background(Color(0xFFDEFFE7), RoundedCornerShape(16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.blood_pressure_min),
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 16.sp,
                color = Color(0xB3000000),
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .height(61.dp)
                    .fillMaxWidth()
                    .background(ThemeColors.cardBackground, RoundedCornerShape(16.dp))
                    .border(1.dp, Color(0xFF5CDB7E), RoundedCornerShape(16.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = mHeartRecordViewModel.rightValue.value.toString(),
                    color = ThemeColors.text,
                    fontSize = 44.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.bpm),
                    modifier = Modifier.padding(start = 4.dp, top = 10.dp),
                    fontSize = 14.sp,
                    color = ThemeColors.text,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/**
 * A two-segment control whose index 0 is the chart tab and 1 the list tab; the selected segment
 * gets a white background and blue text, the other a transparent background and translucent white
 * text. Clicking writes selectedTab, which OnMainLayout reads to choose what to render.
 */
@Composable
fun TabSwitchContent(mHeartRecordViewModel: HeartRecordViewModel) {
    val selectedTab = mHeartRecordViewModel.selectedTab
    Row(
        modifier = Modifier
            .padding(top = 14.dp)
            .fillMaxWidth()
            .height(36.dp)
            .background(Color(0x29000000), RoundedCornerShape(8.dp))
            .padding(4.dp)
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    if (selectedTab.value == 0) Color(0xFFFFFFFF) else Color.Transparent,
                    RoundedCornerShape(6.dp)
                )
                .clickAlpha {
                    // Writing the shared state is enough; both segments recompose from
                    // selectedTab.value, and nothing else is tracked locally.
                    mHeartRecordViewModel.selectedTab.value = 0
                }
        ) {
            Text(
                text = stringResource(id = R.string.tracker_tab_chart),
                modifier = Modifier.align(Alignment.Center),
                color = if (selectedTab
                        .value == 0
                ) Color(0xFF1260EE) else Color(0xCCFFFFFF),
                fontSize = 16.sp
            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    if (selectedTab.value == 1) Color(0xFFFFFFFF) else Color.Transparent,
                    RoundedCornerShape(6.dp)
                )
                .clickAlpha {
                    mHeartRecordViewModel.selectedTab.value = 1
                }
        ) {
            Text(
                text = stringResource(id = R.string.tracker_tab_list),
                modifier = Modifier.align(Alignment.Center),
                color = if (selectedTab
                        .value == 1
                ) Color(0xFF1260EE) else Color(0xCCFFFFFF),
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Wraps the view model's chartData in a fixed-height card and hands it to Chart unchanged along
 * with the two constants.
 */
@Composable
fun ChartContent(mHeartRecordViewModel: HeartRecordViewModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(290.dp)
            .padding(
                start = 0.dp,
                top = 10.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(ThemeColors.cardBackground, ThemeColors.cardBackground)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Chart(mHeartRecordViewModel.chartData, 220, 40)
        }
    }
}

/**
 * Turns one HeartRateRecord into a HeartRecordItem (rating color, title, formatted date, state
 * line, notes) and lays it out as a 116dp card with ConstraintLayout, with a small edit icon whose
 * click goes to RecordClick.
 */
@Composable
fun ItemContent(mHeartRecordViewModel: HeartRecordViewModel, heartRate: HeartRateRecord) {
    val contentItem: HeartRecordItem
    // Resting records are rated against the resting standard, others against the one for the user's sex
    if (UserStatus.fromId(heartRate.status).isRestingState) {
        // Only the standard items flagged selected for this value are kept, and the first of them
        // supplies the color and title.
        val standardListItems = HeartRateStandards
            .getRestingStandardItems(heartRate.age, App.getInstance(), heartRate.value)
            .filter { it.selected }
        if (standardListItems.isEmpty()) {
            // With no matching standard the card shows value 0, a dot in the card background color
            // and blank labels, instead of the record's value.
            contentItem = HeartRecordItem(0, ThemeColors.cardBackground, "", "", "", "", "")
        } else {
            val color = standardListItems[0].color
            val title = AppLanguageHelper.mContext.getString(standardListItems[0].title)
            val time = RecordTimeFormat.minHourFormat.format(Date(heartRate.timestamp))
            val date = RecordTimeFormat.dateFormat.format(Date(heartRate.timestamp))
            // The state line has the form "<state> | <age label>:<age>", e.g. for age 35 it ends
            // in ":35".
            val stateDesc = AppLanguageHelper.mContext.getString(UserStatus.fromId(heartRate.status).stateNameRes) +
                    " | " + AppLanguageHelper.mContext.getString(R.string.age) + ":" + heartRate.age
            // Each note or tag is appended after a space, so the string starts with a space; notes
            // come first, then tags, e.g. one note and the tag "gym" give " <note text> gym".
            var notes = ""
            for (note in heartRate.notes) {
                notes = "$notes " + AppLanguageHelper.mContext.getString(NOTE.fromId(note).stringRes)
            }
            for (tag in heartRate.tags) {
                notes = "$notes $tag"
            }
            contentItem = HeartRecordItem(heartRate.value, color, title, time, date, stateDesc, notes)
        }
    } else {
        // Non-resting records are rated against the standard for the record's sex and age.
        val male = SEX.fromId(heartRate.sex).isMale
        val standardListItems = HeartRateStandards
            .getStandardItems(App.getInstance(), heartRate.age, heartRate.value, male)
            .filter { it.selected }
        val color = standardListItems[0].color
        val title = AppLanguageHelper.mContext.getString(standardListItems[0].title)
        val time = RecordTimeFormat.minHourFormat.format(Date(heartRate.timestamp))
        val date = RecordTimeFormat.dateFormat.format(Date(heartRate.timestamp))
        val stateDesc = AppLanguageHelper.mContext.getString(UserStatus.fromId(heartRate.status).stateNameRes) +
                " | Age:" + heartRate.age
        var notes = ""
        for (note in heartRate.notes) {
            notes = "$notes " + AppLanguageHelper.mContext.getString(NOTE.fromId(note).stringRes)
        }
        for (tag in heartRate.tags) {
            notes = "$notes $tag"
        }
        contentItem = HeartRecordItem(heartRate.value, color, title, time, date, stateDesc, notes)
    }
    contentItem.toString()
    // Captured here so the click handler on the edit icon can use it.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .height(116.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // The nine references are destructured positionally from createRefs, so their order
            // here decides which ref is which.
            val (valueRef, dotRef, iconRef, unitRef, stateRef, titleRef, notesRef, dateRef, moreRef) = createRefs()
            Text(
                text = contentItem.value.toString(),
                modifier = Modifier
                    .constrainAs(valueRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(start = 20.dp, top = 10.dp),
                color = Color(0xCC000000),
                fontSize = 60.sp,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            )
            // The heart icon sits right of the value, with its bottom tied to the unit's top,
            // forming the upper half of the chain below.
            CustomImage(
                R.drawable.ic_tracker_heart,
                Modifier
                    .padding(start = 6.dp, top = 24.dp)
                    .constrainAs(iconRef) {
                        start.linkTo(valueRef.end)
                        bottom.linkTo(unitRef.top)
                    }
                    .width(20.dp)
                    .height(18.dp),
                contentDescription = ""
            )
            Text(
                text = stringResource(id = R.string.bpm),
                modifier = Modifier
                    .constrainAs(unitRef) {
                        start.linkTo(valueRef.end)
                        top.linkTo(iconRef.bottom)
                    }
                    .padding(start = 6.dp),
                color = Color(0xCC000000),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // A packed vertical chain keeps the icon and unit together and centers the pair
            // between the value text's top and bottom.
            val unitChain = createVerticalChain(iconRef, unitRef, chainStyle = ChainStyle.Packed)
            constrain(unitChain) {
                top.linkTo(valueRef.top)
                bottom.linkTo(valueRef.bottom)
            }
            // The dot's top and bottom are linked to the title's, and both use an 11dp bottom
            // padding, so the dot lines up with the title text vertically.
            Box(
                modifier = Modifier
                    .constrainAs(dotRef) {
                        start.linkTo(valueRef.start)
                        top.linkTo(titleRef.top)
                        bottom.linkTo(titleRef.bottom)
                    }
                    .padding(start = 20.dp, bottom = 11.dp)
                    .width(16.dp)
                    .height(16.dp)
                    .background(contentItem.color, RoundedCornerShape(16.dp))
            )
            // The title is pinned to the card bottom and placed after the dot, colored with the
            // rating color.
            Text(
                text = contentItem.title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(dotRef.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(start = 8.dp, bottom = 11.dp),
                color = contentItem.color,
                fontSize = 22.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The date is anchored to the top-right corner; the state line and notes below align
            // their end edges to it.
            Text(
                text = contentItem.date,
                modifier = Modifier
                    .padding(top = 14.dp, end = 16.dp)
                    .constrainAs(dateRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .padding(start = 6.dp),
                color = Color(0x80000000),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // Linked below the date and end-aligned with it, so the state line grows leftward as
            // its text gets longer.
            Text(
                text = contentItem.stateDesc,
                modifier = Modifier
                    .padding(start = 6.dp, top = 5.dp, end = 16.dp)
                    .constrainAs(stateRef) {
                        top.linkTo(dateRef.bottom)
                        end.linkTo(dateRef.end)
                    },
                color = Color(0xFFCC000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The notes are limited to 160dp and one line, so long note and tag lists end in an
            // ellipsis.
            Text(
                text = contentItem.notes,
                modifier = Modifier
                    .padding(start = 10.dp, top = 5.dp, end = 16.dp)
                    .sizeIn(maxWidth = 160.dp)
                    .constrainAs(notesRef) {
                        top.linkTo(stateRef.bottom)
                        end.linkTo(stateRef.end)
                    }
                    .padding(start = 6.dp),
                color = Color(0x80000000),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 14.dp)
                    .constrainAs(moreRef) {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                verticalAlignment = Alignment.Bottom
            ) {
                // The timestamp holder is remembered per item, so the value RecordClick receives
                // survives recompositions of this card.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                CustomImage(
                    R.drawable.ic_edit_small,
                    Modifier
                        .padding(start = 16.dp)
                        .size(14.dp)
                        .clickable(onClick = RecordClick(800, lastClickTime, context, heartRate))
                        .align(Alignment.CenterVertically),
                    contentDescription = null
                )
            }
        }
    }
}
