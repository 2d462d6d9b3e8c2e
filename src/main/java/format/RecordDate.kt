package format

import extensions.toDateText
import extensions.toTimeText
import java.util.Date

/** A record's date and time as one line, e.g. "2024-03-07 09:05". */
fun formatRecordDate(date: Date): String = "${date.toDateText()} ${date.toTimeText()}"
