package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.monitor.kalmar.heartrate.function.database.AppDatabase

class SugarSummaryViewModel(private val appContext: Context) : ViewModel() {

    /**
     * Unlike the entry screen, this starts out loading, and every figure reads zero until it is
     * set.
     */
    val isLoading = mutableStateOf(true)
    val sumValue = mutableDoubleStateOf(0.0)
    val minValue = mutableDoubleStateOf(0.0)
    val maxValue = mutableDoubleStateOf(0.0)
    val totalCount = mutableIntStateOf(0)
    val abnormalCount = mutableIntStateOf(0)
    val records = mutableStateListOf<SugarData>()
    val periodDays = mutableStateOf(0)

    private val sugarDao = AppDatabase.getInstance(appContext).sugarRecordDao()
}
