/*
 * Stores age and sex as ints in the "commonConfig" store and commits each write immediately. Age
 * is first clamped to 2..120, so 150 becomes 120 and 0 becomes 2. Sex is stored unchecked.
 */
package com.monitor.kalmar.heartrate.function.main

import androidx.browser.trusted.j_2

fun saveAge(age: Int) {
    val trueAge = when {
        age > 120 -> 120
        age < 2 -> 2
        else -> age
    }
    val editor = j_2.c("commonConfig").KeyValueEditor()
    editor.putInt(trueAge, "key_config_age")
    editor.commit()
}
fun saveSex(sex: Int) {
    val editor = j_2.c("commonConfig").KeyValueEditor()
    editor.putInt(sex, "key_config_sex")
    editor.commit()
}
