/*
 * Handles a tap on the guide's skip link: logs a skip event with the current page, clears has_noob
 * in the splash section, then asks the activity to go to the main screen.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.runtime.MutableIntState
import prefs.PrefsManager

class SkipClickAction(val activity: GuideActivity, val currentPageIndex: MutableIntState): ()->Unit {
    override operator fun invoke() {
        // Logging comes first so the page index is read before navigation finishes the activity.
        activity.logDescriptionClick("skip", currentPageIndex.intValue)

        val pref = PrefsManager.getStore(activity).getSection("splash")
        pref.KeyValueEditor().apply {
            putBoolean("has_noob", false)
            commit()
        }
        activity.navigateToMain()
    }
}
