package com.monitor.kalmar.heartrate.function.newheartrecord

import android.app.Activity
import androidx.browser.trusted.j_2
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.ads.showStandaloneAd
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.main.saveAge
import com.monitor.kalmar.heartrate.function.main.saveSex
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.UserStatus
import note.NoteItem
import prefs.PrefsManager
import app.heartrate.dao.HeartRate

class NewHeartRateViewModel: ViewModel() {

    val heartRateInput = mutableStateOf("80")
    
    /**
     * Read once when the ViewModel is created. The default is 33 if no age has been stored.
     */
    val age = mutableIntStateOf(
        PrefsManager.getInstance(App.instance).getPreferences("commonConfig")
            .getInt("key_config_age", 33))

    /**
     * Falls back to MALE's id when no sex has been stored.
     */
    val sex = mutableStateOf(
        SEX.fromId(
            j_2.c("commonConfig").getInt("key_config_sex",
                SEX.MALE.id)
        )
    )


    val heartRecords = mutableStateListOf<NoteItem>()

    var isRecording = false

    /**
     * Defaults to when the ViewModel was created, not when the record is saved.
     */
    val timestamp = mutableLongStateOf(System.currentTimeMillis())
    
    val userStatus = mutableStateOf(
        UserStatus.RESTING
    )

    val mShowChooseState = mutableStateOf(false)
    val mShowChooseSex = mutableStateOf(false)
    val mShowChooseShow = mutableStateOf(false)
    val mShowChooseDate = mutableStateOf(false)
    val mShowChooseNote = mutableStateOf(false)
    val isInputValid = mutableStateOf(false)


    val saveSettings = mutableStateOf(false)

    val recordId = mutableLongStateOf(0L)
    val mShowFinishConfirm = mutableStateOf(false)

    /** Zone chart and advice are shown once the details are unlocked. */
    val mShowOptions = mutableStateOf(true)
    /** true while the reward ad is loading/showing */
    val adLoading = mutableStateOf(false)

    // The names NewHeartRateContent reads, each for one of the states above.
    val mInputHeart get() = heartRateInput
    val mInputAge get() = age
    val mInputSex get() = sex
    val mInputState get() = userStatus
    val mInputDate get() = timestamp
    val mNoteItemList get() = heartRecords
    val mCurrentRecordId get() = recordId
    /** The loading dialog while the reward ad loads. */
    val showLoading get() = adLoading
    /** Editing a stored record (not adding one): the title offers Delete. */
    val mIsEdit = derivedStateOf { !saveSettings.value }
    val mShowDeleteRecord = mutableStateOf(false)
    /** While true the bpm field takes no typing. */
    var mShowMenuList by mutableStateOf(false)

    fun saveData() = saveRecord()

    fun saveRecord(){
        // entries with a negative value contribute only their text
        val userNotes = heartRecords.filter { it.value < 0 }.map { it.text }
        // Zero counts as a value, so it goes into systemNotes. For example, entries (-1, "rest")
        // and (72, "") give systemNotes [72] and userNotes ["rest"].
        val systemNotes = heartRecords.filter { it.value >= 0 }.map { it.value }

        val heartRecord =  HeartRate(
            id = recordId.longValue,
            timeStamp = timestamp.longValue,
            bpm = if (heartRateInput.value.isNotEmpty())
                heartRateInput.value.toInt() else 0,
            userStateId =  userStatus.value.id,
            sex = sex.value.id,
            systemNote = systemNotes,
            userNote = userNotes,
            age = age.intValue
        )

        // The record always carries the current age and sex. The stored profile is overwritten
        // only when saveSettings is set.
        if(saveSettings.value) {
            saveAge(age.intValue)
            saveSex(sex.value.id)
        }

        AppDatabase.getDatabase(App.instance).commonNoteDao.insert(heartRecord)
    }

    fun watchRewardAd(activity: Activity) {
        adLoading.value = true
        showStandaloneAd(
            activity             = activity,
            adPageName           = "heart_rate_unlock_reward",
            onShow               = {
                adLoading.value = false
                mShowOptions.value = true
            },
            onFallback           = {
                adLoading.value = false
                mShowOptions.value = true
            },
        )
    }
}
