package heartrecord

import app.content.HeartRateItems
import java.text.SimpleDateFormat

/** The tracker card's time ("HH:mm") and date ("MMM dd, yyyy") formats. */
object RecordTimeFormat {
    val minHourFormat: SimpleDateFormat get() = HeartRateItems.TIME_FORMAT
    val dateFormat: SimpleDateFormat get() = HeartRateItems.DATE_FORMAT
}
