/*
 * Keeps RecallFlags.ENABLED in step with the stored env-filter preference. When that key changes,
 * it rereads the integer through PrefsManager, not through the passed prefs, and ANDs it with
 * MODE_MASK.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.content.SharedPreferences
import com.monitor.kalmar.heartrate.App
import preferences.PrefsManager

class EnvFilterPrefListener : SharedPreferences.OnSharedPreferenceChangeListener {


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if ("key_fsi_app_env_filter" == key) {
            val value = PrefsManager.get(App.instance).getPrefs("page_recall").getInt("key_fsi_app_env_filter", 0)
            // With MODE_MASK at its initial 0, any stored value gives 0, so ENABLED is set to
            // true; a missing value also reads as 0.
            val shouldFilter = value and RecallFlags.MODE_MASK
            if (shouldFilter != 0) {
                RecallFlags.ENABLED = false
            } else {
                RecallFlags.ENABLED = true
            }
        }
    }
}

/** The name App registers the listener under. */
typealias FsiEnvFilterListener = EnvFilterPrefListener
