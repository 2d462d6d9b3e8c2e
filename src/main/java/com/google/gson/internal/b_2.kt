package com.google.gson.internal

import android.content.Context
import com.monitor.kalmar.heartrate.utils.NOTE
import com.monitor.kalmar.heartrate.utils.SEX
import extensions.toDateText
import extensions.toTimeText
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

/** The record lists' text helpers, as the shrinker left them here. */
object b_2 {
    /** User notes first, then the system notes by name, each marked with '#': "#tired #Wake up". */
    @JvmStatic
    fun b(context: Context, userNote: List<String>, systemNote: List<Int>): String =
        (userNote + systemNote.map { context.getString(NOTE.fromId(it).stringRes) }).joinToString(" ") { "#$it" }

    @JvmStatic
    fun c(time: Long): String = Date(time).toDateText()

    /** One decimal with a '.' separator, so 111.67 gives "111.7". */
    @JvmStatic
    fun d(value: Double): String = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(value)

    @JvmStatic
    fun e(id: Int): SEX = SEX.fromId(id)

    @JvmStatic
    fun f(time: Long): String = Date(time).toTimeText()
}
