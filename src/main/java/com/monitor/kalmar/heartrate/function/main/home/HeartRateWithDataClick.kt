/*
 * Click handler for the heart-rate record entry. It logs two analytics events that share one
 * parameter map, opens the measuring guide on first use, and then sets the main screen's page to
 * 2.
 */
package com.monitor.kalmar.heartrate.function.main.home

import android.content.Context
import analytics.EventTracker
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.measureguide.MeasureGuideActivity
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils

internal class HeartRateWithDataClick(
    private val context: Context,
    private val viewModel: MainViewModel,
) : Function0<Unit> {
    override fun invoke() {
        val params = hashMapOf("click_type" to "measure", "function" to "heart rate")
        EventTracker.logEvent("event_health_record_click", params, null)
        EventTracker.logEvent("event_health_record_add_click", params, null)

        // Show the measuring guide on first use
        if (SharedPrefsUtils.prefs.getBoolean("is_first_use_key", true)) {
            // The first-use flag defaults to true when it has never been stored, and nothing in
            // this handler clears it.
            MeasureGuideActivity.Launcher.start(context, "home")
        }

        // The page is set in both the Compose state and the LiveData, so observers of either one
        // see 2.
        viewModel.pageCounter.intValue = 2
        viewModel.countLiveData.setValue(2)
    }
}
