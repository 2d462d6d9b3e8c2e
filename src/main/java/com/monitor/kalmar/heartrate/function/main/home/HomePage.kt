/*
 * Builds the home tab as a fixed title over a scrolling column of four cards: heart rate, blood
 * pressure, blood sugar and BMI. Each card reads its values from MainViewModel while composing and
 * falls back to "--", an empty string or the no_data text when a reading is null. Tapping the
 * heart rate card or its button runs HeartRateWithDataClick. Tapping any other card, or the blood
 * pressure button, goes through openRecords, which logs an analytics event and then starts that
 * function's activity. The cards place their children with ConstraintLayout, passing the
 * constraint values declared for each child to constrainAs.
 */
package com.monitor.kalmar.heartrate.function.main.home

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import analytics.EventTracker
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.bmi.BMIActivity
import com.monitor.kalmar.heartrate.function.bmi.BmiCalculator
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.main.setting.SettingPageGraphicsLayer
import com.monitor.kalmar.heartrate.function.pressure.PressureActivity
import com.monitor.kalmar.heartrate.function.pressure.PressureState
import com.monitor.kalmar.heartrate.function.sugar.SugarActivity
import com.monitor.kalmar.heartrate.function.sugar.SugarState
import com.monitor.kalmar.heartrate.function.sugar.SugarUnit
import com.monitor.kalmar.heartrate.function.sugar.convertValue
import com.monitor.kalmar.heartrate.function.sugar.loadSugarUnit
import com.monitor.kalmar.heartrate.utils.UserStatus
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton
import heartrecord.RecordTimeFormat
import java.util.Date

/**
 * The home tab: the latest heart rate, the blood pressure of the last 24 hours, and the latest
 * blood sugar and BMI, as refreshDatabaseStats left them. Like the other tabs it stays composed
 * and is moved off screen while another tab is selected.
 */
@Composable
fun HomePage(selected: Boolean, viewModel: MainViewModel) {
    // Read here during composition, because a CompositionLocal cannot be read inside the click
    // lambdas that later use this context.
    val context = LocalContext.current
    // The gradient has three evenly spaced stops and the last two are the same colour, so the blue
    // fades to pale over the top half and stays pale over the bottom half.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer(SettingPageGraphicsLayer(selected))
            .background(Brush.verticalGradient(listOf(Color(0xFF3985FA), Color(0xFFECF3FF), Color(0xFFECF3FF))))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            FitSystemWindowSpace()
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, bottom = 14.dp),
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Medium
            )
            // Only this inner Column scrolls, so the title above it stays in place while the cards
            // move; spacedBy puts 10dp between consecutive cards.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                HeartRateCard(viewModel)
                BloodPressureCard(viewModel)
                // Null when there is no sugar record; every use below goes through ?.let, so the
                // card then shows "--" with the no_data date and an empty state.
                val sugar = viewModel.latestMeasurement.value
                // As the sugar screens show it: in the unit chosen in the sugar settings.
                val sugarUnit = loadSugarUnit()
                // The stored value is converted from the unit named in the record to the chosen
                // unit. SugarUnit.valueOf and SugarState.valueOf throw IllegalArgumentException if
                // a stored name matches no enum constant.
                WellnessMonitorCard(
                    icon = R.drawable.ic_recall_blood_sugar,
                    title = R.string.blood_sugar,
                    time = sugar?.updateStamp,
                    value = sugar?.let { convertValue(SugarUnit.valueOf(it.sugarUnit), sugarUnit, it.sugarValue).toString() },
                    unit = stringResource(sugarUnit.nameResId),
                    state = sugar?.let { stringResource(SugarState.valueOf(it.state).nameResId) },
                    onClick = { openRecords(context, "blood sugar", Intent(context, SugarActivity::class.java)) }
                )
                // The BMI state is derived rather than stored: calculateBmi computes the index
                // from the reading and categoryName maps it to a label, while formatBmi produces
                // the displayed number.
                val bmi = viewModel.latestReading.value
                WellnessMonitorCard(
                    icon = R.drawable.ic_recall_bmi,
                    title = R.string.bmi,
                    time = bmi?.time,
                    value = bmi?.let { BmiCalculator.formatBmi(it) },
                    unit = stringResource(R.string.BMI),
                    state = bmi?.let { BmiCalculator.categoryName(BmiCalculator.calculateBmi(it)) },
                    onClick = { openRecords(context, "bmi", Intent(context, BMIActivity::class.java)) }
                )
                // Room for the banner and the bottom bar drawn over the page.
                Spacer(modifier = Modifier.height(140.dp))
            }
        }
    }
}

/**
 * Logs before starting the activity, tagging the event with the card's label, such as "bmi", so
 * the click is recorded with its function.
 */
private fun openRecords(context: Context, function: String, intent: Intent) {
    EventTracker.logEvent("event_health_record_click", mapOf("click_type" to "record", "function" to function), null)
    context.startActivity(intent)
}

/**
 * The caller passes a modifier that already carries constrainAs, so the header sits wherever the
 * enclosing ConstraintLayout puts it; the icon is 28dp and the title sits 8dp after it, centred
 * vertically.
 */
@Composable
private fun CardHeader(@DrawableRes icon: Int, @StringRes title: Int, modifier: Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        CustomImage(icon, Modifier.size(28.dp), contentDescription = "")
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(start = 8.dp),
            color = Color(0xCC000000),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Formats one timestamp twice, as time and as date, and takes ready-made modifiers so it needs no
 * ConstraintLayout scope. A null time gives two empty texts that keep their places in the layout.
 */
@Composable
private fun TimeTexts(time: Long?, timeRef: Modifier, dateRef: Modifier) {
    Text(
        text = time?.let { RecordTimeFormat.minHourFormat.format(Date(it)) } ?: "",
        modifier = timeRef,
        color = Color(0x80000000),
        fontSize = 14.sp
    )
    Text(
        text = time?.let { RecordTimeFormat.dateFormat.format(Date(it)) } ?: "",
        modifier = dateRef,
        color = Color(0x80000000),
        fontSize = 12.sp
    )
}

/** The latest heart rate; the card and its button lead to the measure tab. */
@Composable
private fun HeartRateCard(viewModel: MainViewModel) {
    // The same click handler is used for the whole card and for the Measure Now button, so both
    // take the same action.
    val context = LocalContext.current
    val record = viewModel.primaryRecord.value
    val click = HeartRateWithDataClick(context, viewModel)
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(270.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickAlpha(onClick = click)
    ) {
        // All refs are created before any child, so a child's constraints can name a sibling
        // declared further down, as the icon and bpm unit below do with each other.
        val (header, time, date, bpmValue, heartIcon, bpmUnit, state, action) = createRefs()
        CardHeader(R.drawable.heart_icon, R.string.heart_rate, Modifier.constrainAs(header, HeartRateWithDataStartTop))
        TimeTexts(
            record?.timeStamp,
            Modifier.constrainAs(time, HeartRateWithDataEndTop),
            Modifier.constrainAs(date, HeartRateWithDataTime(time))
        )
        // "--" appears when there is no heart rate record at all.
        Text(
            text = record?.bpm?.toString() ?: "--",
            modifier = Modifier.constrainAs(bpmValue, HeartRateWithDataHeartIcon(header)),
            color = Color(0xCC000000),
            fontSize = 48.sp,
            fontWeight = FontWeight.Medium
        )
        // This icon and the bpm unit refer to each other, and both are placed relative to the bpm
        // value.
        CustomImage(
            R.drawable.ic_tracker_heart,
            Modifier
                .size(16.dp)
                .constrainAs(heartIcon, HeartRateBpmUnitConstraint(bpmUnit, bpmValue)),
            contentDescription = ""
        )
        Text(
            text = stringResource(R.string.bpm),
            modifier = Modifier.constrainAs(bpmUnit, HeartRateHeartIconConstraint(bpmValue, heartIcon)),
            color = Color(0x99000000),
            fontSize = 14.sp
        )
        // Maps the stored user state id through UserStatus.fromId to a string resource; without a
        // record it shows no_data instead.
        Text(
            text = record?.let { stringResource(UserStatus.fromId(it.userStateId).stateNameRes) }
                ?: stringResource(R.string.no_data),
            modifier = Modifier.constrainAs(state, HeartRateActionConstraint(bpmValue, action)),
            color = Color(0x99000000),
            fontSize = 14.sp
        )
        commonButton(
            Modifier
                .constrainAs(action, HeartRateWithDataBottom)
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            R.string.measure_now,
            click
        )
    }
}

/** Averages of the last 24 hours and the latest reading; opens the blood pressure screen. */
@Composable
private fun BloodPressureCard(viewModel: MainViewModel) {
    // latestRecord and hasHistory are read separately, so the latest reading line and the three
    // averages decide independently whether they have data to show.
    val context = LocalContext.current
    val latest = viewModel.latestRecord.value
    val open = { openRecords(context, "blood pressure", Intent(context, PressureActivity::class.java)) }
    // When this is false the averages show "--" instead of whatever values the average states
    // hold.
    val hasData = viewModel.hasHistory.value
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickAlpha(onClick = open)
    ) {
        // Seven refs, one for each constrained child below.
        val (header, time, date, averageLabel, values, latestText, action) = createRefs()
        CardHeader(R.drawable.ic_recall_blood_pressure, R.string.blood_pressure, Modifier.constrainAs(header, BloodPressureWithDataStartTop))
        TimeTexts(
            latest?.updateStamp,
            Modifier.constrainAs(time, BloodPressureWithDataEndTop),
            Modifier.constrainAs(date, BloodPressureWithDataTime(time))
        )
        Text(
            text = stringResource(R.string.blood_pressure_24_average),
            modifier = Modifier.constrainAs(averageLabel, BloodPressureWithDataBloodIcon(header)),
            color = Color(0x99000000),
            fontSize = 14.sp
        )
        Row(
            modifier = Modifier.constrainAs(values, BloodPressureWithDataBloodPressure(averageLabel)),
            horizontalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The averages are int states, so each is shown as a whole number.
            PressureValue(R.string.systolic, if (hasData) viewModel.avgSystolic.intValue.toString() else "--", R.string.mmHg)
            PressureValue(R.string.diastolic, if (hasData) viewModel.avgDiastolic.intValue.toString() else "--", R.string.mmHg)
            PressureValue(R.string.pulse, if (hasData) viewModel.avgHeartRate.intValue.toString() else "--", R.string.bpm)
        }
        Text(
            text = latest?.let {
                // With systolic 120 and diastolic 80 this gives the latest label, ": 120/80 ", the
                // mmHg text, " · " and the PressureState name. valueOf throws if the stored state
                // name matches no constant.
                stringResource(R.string.blood_pressure_latest) + ": " + it.systolicValue + "/" + it.diastolicValue + " " +
                    stringResource(R.string.mmHg) + " · " + stringResource(PressureState.valueOf(it.state).nameResId)
            } ?: stringResource(R.string.no_data),
            modifier = Modifier.constrainAs(latestText, BloodPressureWithDataAction(values, action)),
            color = Color(0x99000000),
            fontSize = 14.sp
        )
        commonButton(
            Modifier
                .constrainAs(action, BloodPressureWithDataBottom)
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            R.string.record_data,
            open
        )
    }
}

/**
 * Stacks label, value and unit in a centred column; the blood pressure card places three of these
 * in one row, 24dp apart.
 */
@Composable
private fun PressureValue(@StringRes label: Int, value: String, @StringRes unit: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(label), color = Color(0x80000000), fontSize = 12.sp)
        Text(text = value, color = Color(0xCC000000), fontSize = 28.sp, fontWeight = FontWeight.Medium)
        Text(text = stringResource(unit), color = Color(0x80000000), fontSize = 12.sp)
    }
}

/** A small card for the latest blood sugar or BMI: icon, title, date, value with unit, state. */
@Composable
private fun WellnessMonitorCard(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    time: Long?,
    value: String?,
    unit: String,
    state: String?,
    onClick: () -> Unit
) {
    // A fixed height of 120dp. The unit text is shown even when value, time and state are all
    // null, so an empty card still names its unit.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickAlpha(onClick = onClick)
    ) {
        // Eight refs are created up front, so the value can be constrained to the unit text that
        // is declared after it.
        val (iconRef, titleRef, dateRef, arrowRef, valueRef, unitRef, dividerRef, stateRef) = createRefs()
        CustomImage(icon, Modifier.size(40.dp).constrainAs(iconRef, WellnessMonitorRootConstraint), contentDescription = "")
        Text(
            text = stringResource(title),
            modifier = Modifier.constrainAs(titleRef, WellnessMonitorIconConstraint(iconRef)),
            color = Color(0xCC000000),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = time?.let { RecordTimeFormat.dateFormat.format(Date(it)) } ?: stringResource(R.string.no_data),
            modifier = Modifier.constrainAs(dateRef, WellnessMonitorTitleConstraint(titleRef)),
            color = Color(0x80000000),
            fontSize = 12.sp
        )
        CustomImage(R.drawable.svg_item_arrow, Modifier.constrainAs(arrowRef, WellnessMonitorEndConstraint), contentDescription = "")
        // Placed relative to the unit text, which is anchored to the card's top end, so the number
        // sits next to its unit.
        Text(
            text = value ?: "--",
            modifier = Modifier.constrainAs(valueRef, WellnessMonitorDataUnitConstraint(unitRef)),
            color = Color(0xCC000000),
            fontSize = 28.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = unit,
            modifier = Modifier.constrainAs(unitRef, WellnessMonitorEndTopConstraint),
            color = Color(0x80000000),
            fontSize = 12.sp
        )
        // The divider is anchored under the icon and the state text under the divider, so the
        // state line sits below the icon.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .constrainAs(dividerRef, WellnessMonitorIconBottomConstraint(iconRef)),
            thickness = 0.5.dp,
            color = Color(0x22000000)
        )
        Text(
            text = state ?: "",
            modifier = Modifier.constrainAs(stateRef, WellnessMonitorDividerConstraint(dividerRef)),
            color = Color(0x99000000),
            fontSize = 14.sp
        )
    }
}
