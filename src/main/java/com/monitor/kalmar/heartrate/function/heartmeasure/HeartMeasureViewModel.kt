/*
 * Holds the Compose state for a heart-rate measuring screen, with the flash, age and sex settings
 * read from preferences at creation. startTimeCountDown moves progress from 0 to 1 over the
 * measuring time while measureStatus stays 2, then reports completion through the measureFinished
 * LiveData. Changing measureStatus away from 2 cancels the run at its next tick.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure

import androidx.browser.trusted.j_2
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import com.monitor.kalmar.heartrate.utils.UserStatus
import prefs.PrefsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Total measuring time in milliseconds
private const val mTotalTime = 8000

class HeartMeasureViewModel : ViewModel() {
    val isMeasuring = mutableStateOf(false)
    val flashEnabled = mutableStateOf(SharedPrefsUtils.prefs.getBoolean("key_open_flash", true))
    val measureStatus = mutableIntStateOf(0)
    val progress = mutableFloatStateOf(0f)
    val bpm = mutableIntStateOf(0)
    var heartRateHistory = mutableListOf<Int>()
    /**
     * Ticks every 100 ms in viewModelScope, so the loop ends when the ViewModel is cleared;
     * calling it twice runs two loops that both write progress.
     */
    fun startTimeCountDown(){
        val mUninterval = 100
        viewModelScope.launch {
            for(p in 1..mTotalTime step mUninterval){
                // 2 means a measurement is in progress
                if(measureStatus.intValue != 2){
                    progress.floatValue = 0f
                    heartRateHistory.clear()
                    break
                }
                val left = mTotalTime - p
                // p runs 1, 101, … 7901; at 7901 left is 99, so that last of 80 ticks sets
                // progress to 1 and reports the result.
                if (left < mUninterval) {
                    progress.floatValue = 1f
                    measureFinished.value = true
                }else {
                    progress.floatValue = p * 1f / mTotalTime
                }
                delay(mUninterval.toLong())
            }

        }
    }
    val measureFinished = MutableLiveData<Boolean>(false)
    val hasResult = mutableStateOf(false)
    val showSexDialog = mutableStateOf(false)
    val showAgeDialog = mutableStateOf(false)
    val showTutorialDialog = mutableStateOf(false)
    val age = mutableIntStateOf(PrefsManager.getInstance(App.getInstance()).getPrefs("commonConfig").getInt("key_config_age", 33))
    val sex = mutableStateOf(SEX.fromId(j_2.c("commonConfig").getInt("key_config_sex", SEX.MALE.id)))
    val userStatus = mutableStateOf(UserStatus.RESTING)
}
