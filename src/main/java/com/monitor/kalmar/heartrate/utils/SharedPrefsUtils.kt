/*
 * Wraps a preferences store named "common" with typed save and read helpers; the putInt and
 * putBoolean helpers only forward to the matching save method.
 */
package com.monitor.kalmar.heartrate.utils

import androidx.browser.trusted.j_2

object SharedPrefsUtils {

    /**
     * A getter rather than a stored value, so j_2.c("common") is called again on every access.
     */
    val prefs get() = j_2.c("common")

    fun saveBoolean(key: String, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()

    fun saveInt(value: Int, key: String) =
        prefs.edit().putInt(key, value).apply()

    fun putInt(value: Int, key: String) = saveInt(value, key)

    fun putBoolean(key: String, value: Boolean) = saveBoolean(key, value)

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

}
