package dateutil

import java.util.Calendar
import java.util.Date

// Fields of a date in the device's time zone. Months are 1-based, so March gives 3.

private fun fieldOf(date: Date, field: Int): Int =
    Calendar.getInstance().apply { time = date }.get(field)

fun yearOf(date: Date): Int = fieldOf(date, Calendar.YEAR)

fun monthOf(date: Date): Int = fieldOf(date, Calendar.MONTH) + 1

fun dayOf(date: Date): Int = fieldOf(date, Calendar.DAY_OF_MONTH)

fun hourOf(date: Date): Int = fieldOf(date, Calendar.HOUR_OF_DAY)

fun minuteOf(date: Date): Int = fieldOf(date, Calendar.MINUTE)

/** The same fields under the names the date picker uses. */
object DateUtils {
    fun year(date: Date): Int = yearOf(date)
    fun month(date: Date): Int = monthOf(date)
    fun day(date: Date): Int = dayOf(date)
    fun hour(date: Date): Int = hourOf(date)
    fun minute(date: Date): Int = minuteOf(date)

    /** Drops the seconds and milliseconds of date in place, the picker working to the minute. */
    fun normalize(date: Date) {
        date.time = Calendar.getInstance().apply {
            time = date
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
