/*
 * Inserts a record built from the activity state. It then opens MiddleAdActivity with page name
 * main_bmi_add_standalone and finishes the edit screen.
 */
package com.monitor.kalmar.heartrate.function.bmi

import android.content.Intent
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.function.database.AppDatabase

class SaveRecord(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        AppDatabase.getInstance(activity).getFirstDao().insert(activity.state.buildRecord())
        activity.startActivity(
            Intent(activity, MiddleAdActivity::class.java).apply {
                putExtra("extra_page_name", "main_bmi_add_standalone")
            }
        )
        activity.finish()
    }
}
