package com.monitor.kalmar.heartrate.utils

import androidx.browser.trusted.j_2

object SharedPrefsUtils {

    private val prefs = j_2.c("common")

    fun saveBoolean(key: String, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()

    /**
     * Argument order is value then key, the reverse of saveBoolean.
     */
    fun saveInt(value: Int, key: String) =
        prefs.edit().putInt(key, value).apply()

}
