/*
 * Loads every BMI record from the app database on the view model's coroutine scope and publishes
 * the records as Compose state. It also derives the weight and BMI axis bounds from the records'
 * standard-unit values. The screen calls loadData, which only runs readDataRecord, and all state
 * is written inside the launched coroutine.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bmi.BmiRecord
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * BMI页面的ViewModel
 * 负责管理BMI相关的数据和状态
 */
class BMIViewModel : ViewModel() {
    /**
     * 是否无数据
     */
    val isEmpty = mutableStateOf(false)

    /**
     * 体重范围,最大值和最小值
     */
    val weightRange = mutableStateOf(Range(180.0, 140.0))

    /**
     * BMI范围,最大值和最小值
     */
    val bmiRange = mutableStateOf(Range(40.0, 18.0))

    val records = mutableStateListOf<BmiRecord>()

    val selectedIndex = mutableStateOf(0)

    /**
     * Set to the first (newest) entry of records after a non-empty load.
     */
    val latestRecord = mutableStateOf<BmiRecord?>(null)

    /** What the screen calls to (re)load the records. */
    fun loadData() = readDataRecord()

    fun readDataRecord() {
        val bmiRecordDao = AppDatabase.getDatabase(App.instance).getFirstDao()
        viewModelScope.launch {
            val data = bmiRecordDao.getAllRecords()
            isEmpty.value = data.isEmpty()
            // An empty result returns before touching records, the ranges or latestRecord, so any
            // values from an earlier load stay in place.
            if (isEmpty.value) {
                return@launch
            }

            val baseDataList = data.map { it.toStandardData() }

            // 更新列表数据
            records.clear()
            records.addAll(data)

            // 计算最大最小范围
            val maxWeight = baseDataList.maxByOrNull { it.weightLbs }!!
            val minWeight = baseDataList.minByOrNull { it.weightLbs }!!
            val maxBmi = baseDataList.maxByOrNull { it.bmi }!!
            val minBmi = baseDataList.minByOrNull { it.bmi }!!
            // The value is rounded to one decimal with US symbols so that the dot parses back; for
            // example, 24.56 is formatted as 24.6.
            val newMaxBmi =
                DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(maxBmi.bmi)
                    .toDouble()
            val newMinBmi =
                DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(minBmi.bmi)
                    .toDouble()

            // 更新范围
            weightRange.value = Range(maxWeight.weightLbs, minWeight.weightLbs)
            // Range takes the maximum first. The weight bounds keep full precision, while the BMI
            // bounds use the rounded values.
            bmiRange.value = Range(newMaxBmi, newMinBmi)


            if (records.isNotEmpty()){
                latestRecord.value = records.firstOrNull()
            }
        }
    }
}
