/*
 * Turns every stored heart-rate record into one chart point, oldest first. buildRecordItems reads
 * all records through the database's note DAO and splits each timestamp into year, 1-based month
 * and day. It then builds either the resting or the exercise option list for the record's user
 * state and keeps the option flagged as selected. That option gives the point its colour and its
 * localized status text.
 */
package app.content

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.HeartRateOption
import com.monitor.kalmar.heartrate.utils.HeartRateUtils
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.UserStatus
import com.monitor.kalmar.heartrate.widget.ChartItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object HeartRateItems {

    /**
     * Both formatters fix English month names and a 24-hour clock regardless of the device locale.
     */
    val DATE_FORMAT = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
    val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    fun buildRecordItems(): ArrayList<ChartItem> {
        val noteEntityDao = AppDatabase.getDatabase(App.instance).getBaseNoteDao()
        val list = noteEntityDao.getAllOrderedByTimeAsc()
        val chartItems = arrayListOf<ChartItem>()
        for (record in list) {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = record.timeStamp
            }
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so January (0) becomes 1 here.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val userState = UserStatus.fromId(record.userStateId)
            // Resting states rank bpm against age only; exercise states also pass whether the
            // record's sex id maps to male.
            val heartRateOption =
                if (userState.isRestingState) {
                    HeartRateUtils.buildRestingOptions(record.age, App.instance, record.bpm)
                } else {
                    HeartRateUtils.buildExerciseOptions(App.instance, record.age, record.bpm, SEX.fromId(record.sex).isMale)
                }.filter { it.isSelected }

            // getOrElse(0) takes the first selected option; when none is selected, the fallback
            // uses the default theme colour and the resting-status title.
            val currentState = heartRateOption.getOrElse(0) { HeartRateOption(
                true,
                ThemeColors.defaultColor,
                ThemeColors.defaultColor,
                R.string.heart_rate_resting_status,
                "") }

            chartItems.add(
                ChartItem(
                    year = year,
                    month = month,
                    day = day,
                    color = currentState.color_default,
                    value = record.bpm.toDouble(),
                    des = AppLanguageHelper.mContext.getString(currentState.title)
                )
            )
        }
        return chartItems
    }
}
