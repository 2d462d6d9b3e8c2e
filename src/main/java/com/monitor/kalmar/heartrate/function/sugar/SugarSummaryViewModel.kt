package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.MutableState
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
    internal val records = mutableStateListOf<SugarData>()
    val periodDays = mutableStateOf(0)

    val sugarDao = AppDatabase.getInstance(appContext).sugarRecordDao()

    /** Context for the note texts of the records. */
    val context: Context get() = appContext

    /**
     * The same state as isLoading: the guide page shows while it is true, so writing whether the
     * read came back empty is what clears the loading state once records exist.
     */
    val isDataEmpty: MutableState<Boolean> get() = isLoading
}
