/*
 * Holds the heart-rate screen's Compose state and refreshes it from the database. The constructor
 * only fills the chart items, so the summary values keep their defaults until loadLatestData runs.
 * loadLatestData reloads every record, updates the summaries and lists when any exist, and
 * rebuilds the chart items. The getters at the bottom return the same state objects under a second
 * set of names, so a write through either name is seen through both.
 */
package app.content

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.heartrate.dao.HeartRate
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.widget.ChartItem

class HeartRateViewModel() : ViewModel() {
    val hasData = mutableStateOf(false)
    val maxBpm = mutableStateOf(130)
    val minBpm = mutableStateOf(70)
    val avgBpm = mutableStateOf(70)
    val dayRecords = mutableStateOf<List<HeartRate>>(ArrayList())
    val weekRecords = mutableStateOf<List<HeartRate>>(ArrayList())



    val showDialog = mutableStateOf(false)
    val tabIndex = mutableStateOf(0)

    val tipItems = arrayListOf<ChartItem>()

    init {
        tipItems.addAll(HeartRateItems.buildRecordItems())
    }
    /**
     * 加载最新的心率数据
     */
    fun loadLatestData() {
        // 从数据库获取所有数据记录
        val noteEntityDao = AppDatabase.getDatabase(App.instance).getBaseNoteDao()
        val list = noteEntityDao.getAllOrderedByTimeAsc()
        // With an empty table only hasData changes; max, min, average and the lists keep their
        // previous or default values.
        hasData.value =list.isNotEmpty()
        if (list.isNotEmpty()) {
            maxBpm.value = noteEntityDao.getMaxBpm()
            minBpm.value = noteEntityDao.getMinBpm()
            // Integer division truncates: 70, 71 and 73 sum to 214, which gives 71.
            avgBpm.value = list.sumOf { it.bpm }/list.size
            dayRecords.value =  list.toMutableList()
            weekRecords.value = noteEntityDao.getAllOrderedByTimeDesc().toMutableList()
            val minText: Int = minBpm.value
            val maxText: Int = maxBpm.value
            val avgText: Int = avgBpm.value

        }
        // Rebuilt even when the table is empty, so an emptied history also empties the chart;
        // tipItems is a plain list, not Compose state.
        tipItems.clear()
        tipItems.addAll(HeartRateItems.buildRecordItems())
    }

    // The tracker tab's names for the same state (heartrecord.HeartRecordViewModel).
    val isEmpty = derivedStateOf { !hasData.value }
    val selectedTab get() = tabIndex
    val showAddDialog get() = showDialog
    val records get() = dayRecords
    val chartData: List<ChartItem> get() = tipItems
    val leftValue get() = avgBpm
    val middleValue get() = maxBpm
    val rightValue get() = minBpm
    fun refresh() = loadLatestData()
}
