package extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The record's day, e.g. "2024-03-07". */
fun Date.toDateText(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(this)

/** The record's time of day on the 24-hour clock, e.g. "09:05". */
fun Date.toTimeText(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
