/*
 * Answers one yes/no check by comparing a constant, uppercased in the default locale, with another
 * constant.
 */
package com.monitor.kalmar.heartrate.utils

import java.util.Locale

object LocaleHelper {
    fun isLocaleMatch(): Boolean = "B1".uppercase(Locale.getDefault()) == "B0"
}
