/*
 * Formats a date for record display by calling formatRecordDate.
 */
package timeformat

import format.formatRecordDate
import java.util.Date

object DateFormatter {
    fun format(date: Date): String = formatRecordDate(date)
}
