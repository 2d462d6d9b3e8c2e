/*
 * Shows a bottom-sheet picker for year, month, day, hour and minute, and returns the chosen moment
 * to `save` as epoch milliseconds. Top-level mutable states hold the selected values and are
 * shared by every use of the dialog, while fixed option lists pair each value with its label.
 * `DateTimePickerDialog` hands the content to `animateDialog`. `DateTimePickerContent` reloads the
 * states from `defaultTime`, picks the day list for the selected month, clamps the day to fit, and
 * lays out five `DatePickerColumn` wheels. Each wheel finds the index of its state's value, writes
 * picked values back into that state, and styles entries by how far they are from the selection.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.animateDialog
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import dateutil.DateUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

/**
 * A single shared `Date`. `DateTimePickerContent` changes its time in place and compares it with
 * `defaultTime` to decide whether to reload every picker state.
 */
val currentDate = Date()

var currentYear = DateUtils.year(currentDate)
val yearState = mutableStateOf(currentYear)

/**
 * Holds one pair per year from 2018 up to `currentYear` as computed when this file is first
 * loaded, with the key and the label being the same number. Later reassignments of `currentYear`
 * do not extend this list.
 */
val yearOptions = LinkedList<Pair<Int,String>>().apply {
    for (i in 2018..currentYear) add(Pair(i, i.toString()))
}

val monthState = mutableStateOf(DateUtils.month(currentDate))
/**
 * Indexed by month minus one, so `monthOptions` pairs key 1 with "Jan" and key 12 with "Dec".
 */
val monthEnglish: SnapshotStateList<String> by lazy {
    mutableStateListOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
}
val monthOptions = ArrayList<Pair<Int,String>>(12).apply {
    for (i in 1..12) add(Pair(i, monthEnglish[i - 1]))
}

val dayState = mutableStateOf(DateUtils.day(currentDate))
/**
 * Four prebuilt day lists let the day wheel change its length by swapping the list reference
 * instead of building a new list.
 */
val day31Options = ArrayList<Pair<Int,String>>().apply {
    for (i in 1..31) add(Pair(i, i.toString()))
}
val day30Options = ArrayList<Pair<Int,String>>().apply {
    for (i in 1..30) add(Pair(i, i.toString()))
}
val day29Options = ArrayList<Pair<Int,String>>().apply {
    for (i in 1..29) add(Pair(i, i.toString()))
}
val day28Options = ArrayList<Pair<Int,String>>().apply {
    for (i in 1..28) add(Pair(i, i.toString()))
}
/**
 * Computed once at initialisation from the initial month and year states. February follows the
 * leap-year rule, so a year divisible by 400 gets 29 days, and one divisible by 100 but not by 400
 * gets 28.
 */
var monthDays = when (monthState.value) {
    4, 6, 9, 11 -> day30Options
    2 -> {
        val year = yearState.value
        when {
            (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) -> day29Options
            else -> day28Options
        }
    }
    else -> day31Options
}

val hourState = mutableStateOf(DateUtils.hour(currentDate))
/**
 * Hours run from 0 to 23 and minutes from 0 to 59. Their labels are the plain numbers with no zero
 * padding.
 */
val hourOptions = ArrayList<Pair<Int,String>>(24).apply {
    for (i in 0 until 24) add(Pair(i, i.toString()))
}
val minuteState = mutableStateOf(DateUtils.minute(currentDate))
val minuteOptions = ArrayList<Pair<Int,String>>(60).apply {
    for (i in 0 until 60) add(Pair(i, i.toString()))
}

/**
 * `type` sets the wheel width: 0 gives 66dp, 1 gives 64dp and any other value gives 36dp. Each
 * wheel is 160dp tall and passes 5 to `ListNumberPicker`.
 */
@Composable
fun DatePickerColumn(type : Int, modifier: Modifier,list : List<Pair<Int,String>>,selectYear : MutableState<Int>,onChange : (Int) -> Unit = {}){
    // Scans the list by key. If several entries match, the last one wins. If none matches, the
    // index stays 0, so the wheel starts at the first entry while the state keeps its unmatched
    // value.
    var selectIndex = 0
    list.forEachIndexed { index, s ->
        if(s.first == selectYear.value) selectIndex = index
    }
    val width = when(type){
        0 -> 66.dp
        1 -> 64.dp
        else -> 36.dp
    }
    ListNumberPicker(list,
        selectIndex,5,
        modifier.height(160.dp).width(width),
        onSelect = { index,s ->
            if(selectYear.value != s.first){
                selectYear.value  = s.first
                onChange(s.first)
            }
        },
        content = {
            if (it.first == selectYear.value){
                Column (Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = it.second,
                        color = ThemeColors.textPrimary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }else if (it.first != selectYear.value - 1 && it.first != selectYear.value + 1){
                // Entries further from the selection are pulled towards it
                Column (Modifier.offset(y = if (it.first < selectYear.value) 12.dp else (-12).dp).fillMaxSize(),
                    verticalArrangement = if (it.first < selectYear.value) Arrangement.Bottom else Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = it.second,
                        color = ThemeColors.textHint,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }else{
                // Direct neighbours of the selection
                Column (Modifier.offset(y = if (it.first < selectYear.value) 2.dp else (-2).dp).fillMaxSize(),
                    verticalArrangement = if (it.first == selectYear.value - 1) Arrangement.Bottom else Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = it.second,
                        color = ThemeColors.textSecondary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        })

}
@Composable
fun DateTimePickerDialog(show : Boolean,defaultTime: Long,cancel : () -> Unit , save : (Long) -> Unit){
    // `cancel` is passed to `animateDialog` as well as to the content, and the content is built
    // inside it.
    animateDialog(show, cancel) {
        DateTimePickerContent(show, defaultTime, cancel, save)
    }
}

@Composable
private fun DateTimePickerContent(show : Boolean,defaultTime: Long,cancel : () -> Unit , save : (Long) -> Unit){
    // Overwrites the shared top-level currentDate in place, so its fields, and every picker state
    // below, are reloaded from defaultTime whenever defaultTime differs from it.
    if (currentDate.time != defaultTime) {
        currentDate.time = defaultTime
        currentYear = DateUtils.year(currentDate)
        yearState.value = currentYear
        monthState.value = DateUtils.month(currentDate)
        dayState.value = DateUtils.day(currentDate)
        hourState.value = DateUtils.hour(currentDate)
        minuteState.value = DateUtils.minute(currentDate)
    }
    val workDate = Date()
    workDate.time = currentDate.time
    DateUtils.normalize(workDate)

    // Keyed on `show`, so each change of `show` reloads all five states from `currentDate`. This
    // replaces any wheel positions left from earlier use of the shared states.
    LaunchedEffect( show) {
        currentYear = DateUtils.year(currentDate)
        yearState.value = currentYear
        monthState.value = DateUtils.month(currentDate)
        dayState.value = DateUtils.day(currentDate)
        hourState.value = DateUtils.hour(currentDate)
        minuteState.value = DateUtils.minute(currentDate)
    }
    Column(Modifier.fillMaxSize(),verticalArrangement = Arrangement.Top){
        // The spacer fills the height above the sheet, and tapping it calls `cancel`.
        Spacer(Modifier.fillMaxWidth().weight(1f).clickAlpha(alpha = 1f, onClick = { cancel() }))
        // The sheet is a fixed 220 + 67 + 13 = 300dp tall, with only its top corners rounded.
        ConstraintLayout(Modifier.fillMaxWidth().height((220 + 67 + 13).dp).background(Color.White,
            shape = RoundedCornerShape(topStart = 28.dp,topEnd = 28.dp))){
            val (confirm, pickers) = createRefs()
            // Days offered for the selected month, February following the leap year rule
            val days = when (monthState.value) {
                4, 6, 9, 11 -> day30Options
                2 -> {
                    val year = yearState.value
                    when {
                        (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) -> day29Options
                        else -> day28Options
                    }
                }
                else -> day31Options
            }
            // Keeps the day valid when the month or year changes. For example, day 31 with the
            // month switched to 4 picks the 30-entry list, so the day becomes 30. This write
            // happens during composition and causes a recomposition with the clamped value.
            if (dayState.value > days.size) dayState.value = days.size
            Text(
                text = "Save",
                modifier = Modifier
                    .constrainAs(confirm) {
                        top.linkTo(parent.top, 24.dp)
                        end.linkTo(parent.end, 24.dp)
                    }
                    .clickAlpha(alpha = 1f, onClick = {
                        // Months are kept 1-based in the pickers
                        val calendar = Calendar.getInstance()
                        calendar.set(yearState.value, monthState.value - 1, dayState.value,
                            hourState.value, minuteState.value, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        save(calendar.timeInMillis)
                    }),
                color = ThemeColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Row(Modifier.constrainAs(pickers) {
                bottom.linkTo(parent.bottom, 40.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }) {
                // The wheels appear in the order year, month, day, hour, minute. None passes
                // `onChange`, so only the shared states record picks.
                DatePickerColumn(0, modifier = Modifier,  yearOptions, yearState)
                DatePickerColumn(1,modifier = Modifier, monthOptions, monthState)
                DatePickerColumn(1,modifier = Modifier, days, dayState)
                DatePickerColumn(2,modifier = Modifier, hourOptions, hourState)
                DatePickerColumn(2,modifier = Modifier, minuteOptions, minuteState)
            }
        }
    }

}
