/*
 * Builds a date-and-time wheel row inside a ConstraintLayout: five picker columns (year, month,
 * day, hour, minute) chained horizontally, with a spacer between the date and time parts, a colon,
 * and two rounded highlight bars. Each column shows and writes one of the shared states yearState,
 * monthState, dayState, hourState and minuteState. The options of each later column are worked out
 * again from the earlier selections on every recomposition, so that a moment after now cannot be
 * chosen. When every earlier field matches the current time, the list stops at the current value;
 * otherwise the full option list is used.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import dateutil.dayOf
import dateutil.hourOf
import dateutil.minuteOf
import dateutil.monthOf
import dateutil.yearOf
import java.util.Date

@Composable
internal fun ConstraintLayoutScope.DateTimePickerContentLayout() {
    // Nine references are created, but only seven join the chain; the two highlight bars are
    // placed on their own.
    val (year, month, day, gap, dateHighlight, timeHighlight, hour, colon, minute) = createRefs()

    // The spread chain shares the free width evenly among the columns, the gap and the colon, so
    // only vertical placement is set for each item below.
    createHorizontalChain(
        year, month, day,
        gap, hour, colon, minute,
        chainStyle = ChainStyle.Spread
    )

    DatePickerLayout(
        index = 0,
        modifier = Modifier.constrainAs(year) {
            centerVerticallyTo(parent)
        },
        options = yearOptions,
        state = yearState,
        onSelect = { yearState.value = it }
    )


    DatePickerLayout(
        index = 1,
        modifier = Modifier.constrainAs(month) {
            centerVerticallyTo(parent)
            // The extra start link ties month to year's end as well as to the chain.
            start.linkTo(year.end)
        },
        options = run {
            val date = Date()
            // takeIf yields null for any year other than the current one, which falls through to
            // the full monthOptions; in May of the current year the loop gives five entries, 1 to
            // 5.
            yearState.value.takeIf { it == yearOf(date) }?.run {
                // Only the months up to the current one can be picked in the current year
                val months = ArrayList<Pair<Int, String>>(monthOf(date))
                for (index in 1..monthOf(date)) {
                    // monthEnglish is indexed from zero, so month number index uses the name at
                    // index - 1.
                    months.add(index to "${monthEnglish[index - 1]}")
                }
                months
            } ?: monthOptions
        },
        state = monthState,
        onSelect = { monthState.value = it }
    )


    DatePickerLayout(
        index = 2,
        modifier = Modifier.constrainAs(day) {
            centerVerticallyTo(parent)
            start.linkTo(month.end)
            end.linkTo(gap.start)
        },
        options = run {
            val date = Date()
            // The selected year is captured as year for the leap-year test below.
            when (val year = yearState.value) {
                yearOf(date) -> {
                    when (monthState.value) {
                        monthOf(date) -> {
                            val days = ArrayList<Pair<Int, String>>()
                            // In the current month of the current year, days stop at today; on the
                            // 9th this gives 1 to 9.
                            for (index in 1..dayOf(date)) {
                                days.add(index to "$index")
                            }
                            days
                        }

                        else -> {
                            val daysCount = when (monthState.value) {
                                // Gregorian leap rule: 2024 gives 29, 1900 gives 28 because it
                                // divides by 100 but not by 400, and 2000 gives 29.
                                2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
                                4, 6, 9, 11 -> 30
                                else -> 31
                            }
                            // The day count selects one of the prebuilt day lists instead of
                            // building a new list.
                            when (daysCount) {
                                28 -> day28Options
                                29 -> day29Options
                                30 -> day30Options
                                else -> day31Options
                            }
                        }
                    }
                }

                else -> {
                    // Any year other than the current one uses the same month-length rule with no
                    // cap on days.
                    val daysCount = when (monthState.value) {
                        2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
                        4, 6, 9, 11 -> 30
                        else -> 31
                    }
                    when (daysCount) {
                        28 -> day28Options
                        29 -> day29Options
                        30 -> day30Options
                        else -> day31Options
                    }
                }
            }
        },
        state = dayState,
        onSelect = { dayState.value = it }
    )

    // The 20 dp spacer is the chain member that keeps the date columns apart from the time
    // columns.
    Spacer(
        modifier = Modifier
            .constrainAs(gap) {
                start.linkTo(day.end)
                end.linkTo(hour.start)
            }
            .height(height = 80.dp)
            .width(width = 20.dp)
    )

    DatePickerLayout(
        index = 3,
        modifier = Modifier.constrainAs(hour) {
            centerVerticallyTo(parent)
            start.linkTo(gap.end)
        },
        options = run {
            // Hours are capped only when year, month and day all match today.
            val date = Date()
            when (yearState.value) {
                yearOf(date) -> {
                    when (monthState.value) {
                        monthOf(date) -> {
                            when (dayState.value) {
                                dayOf(date) -> {
                                    // Hours count from 0, so at 14:xx the list holds 0 to 14,
                                    // which is hourOf(date) + 1 entries.
                                    val hours = ArrayList<Pair<Int, String>>(hourOf(date) + 1)
                                    for (index in 0..hourOf(date)) {
                                        hours.add(index to "$index")
                                    }
                                    hours
                                }

                                else -> hourOptions
                            }
                        }

                        else -> hourOptions
                    }
                }

                else -> hourOptions
            }
        },
        state = hourState,
        onSelect = { hourState.value = it }
    )

    // The colon is centred on the hour column instead of the parent, and the bottom padding lifts
    // it by 2 dp.
    Text(
        text = ":",
        modifier = Modifier
            .constrainAs(colon) {
                centerVerticallyTo(hour)
            }
            .padding(bottom = 2.dp),
        color = ThemeColors.primaryText,
        fontSize = 24.sp
    )

    DatePickerLayout(
        index = 4,
        modifier = Modifier.constrainAs(minute) {
            centerVerticallyTo(parent)
            start.linkTo(colon.end)
        },
        options = run {
            val date = Date()
            // Minutes are capped only when all four earlier fields match the current time; at
            // 14:37 that gives 0 to 37.
            if (yearState.value == yearOf(date)
                && monthState.value == monthOf(date)
                && dayState.value == dayOf(date)
                && hourState.value == hourOf(date)
            ) {
                val minutes = ArrayList<Pair<Int, String>>(minuteOf(date) + 1)
                for (index in 0..minuteOf(date)) {
                    minutes.add(index to "$index")
                }
                minutes
            } else {
                minuteOptions
            }
        },
        state = minuteState,
        onSelect = { minuteState.value = it }
    )


    // With a fixed width and both ends constrained, the bar is centred between year's start and
    // day's end.
    Spacer(
        modifier = Modifier
            .constrainAs(dateHighlight) {
                centerVerticallyTo(year)
                start.linkTo(year.start)
                end.linkTo(day.end)
            }
            .width(width = 199.dp)
            .height(height = 34.dp)
            .background(
                color = ThemeColors.highlight,
                shape = RoundedCornerShape(7.dp)
            )
    )

    // The time bar spans from hour's start to minute's end in the same way, at 109 dp.
    Spacer(
        modifier = Modifier
            .constrainAs(timeHighlight) {
                centerVerticallyTo(hour)
                start.linkTo(hour.start)
                end.linkTo(minute.end)
            }
            .width(width = 109.dp)
            .height(height = 34.dp)
            .background(
                color = ThemeColors.highlight,
                shape = RoundedCornerShape(7.dp)
            )
    )
}

/**
 * One column of the row by its place (0 year, 1 month, 2 day, 3 hour, 4 minute), drawn by
 * DatePickerColumn at its year, date or time width.
 */
@Composable
private fun DatePickerLayout(
    index: Int,
    modifier: Modifier,
    options: List<Pair<Int, String>>,
    state: MutableState<Int>,
    onSelect: (Int) -> Unit
) = DatePickerColumn(if (index == 0) 0 else if (index <= 2) 1 else 2, modifier, options, state, onSelect)
