/*
 * Sets has_noob to false in the splash preferences store and saves it before the activity
 * navigates to the main screen.
 */
package com.monitor.kalmar.heartrate.function.guide

import prefs.PrefsManager

fun resetNoobFlag(activity: GuideActivity) {
    val store = PrefsManager.get(activity).store("splash")
    val editor = store.KeyValueEditor()
    editor.putBoolean("has_noob", false)
    editor.save()
    activity.navigateToMain()
}
