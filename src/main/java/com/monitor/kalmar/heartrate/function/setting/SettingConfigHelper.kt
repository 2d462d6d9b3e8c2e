/*
 * Holds a lazily fetched settings preferences store, with one companion instance built from the
 * application.
 */
package com.monitor.kalmar.heartrate.function.setting

import android.content.Context
import com.monitor.kalmar.heartrate.App
import prefs.PrefsManager

class SettingConfigHelper(app: App) {

    private val appContext: Context = app

    /**
     * Fetched from PrefsManager on first read, not at construction.
     */
    val mSp by lazy {
        PrefsManager.getInstance(appContext).getPrefs("f_setting_config")
    }


    companion object {

        private val mInstance by lazy {
            SettingConfigHelper(App.getInstance())
        }
    }

}
