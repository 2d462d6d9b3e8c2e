/*
 * Starts RecallTestActivity from the application context, but returns first when LocaleHelper
 * reports no locale match, because the uppercased literal never equals the string it is compared
 * with.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.recall.RecallTestActivity
import com.monitor.kalmar.heartrate.utils.LocaleHelper
import java.util.Locale

object OpenRecallTestAction : () -> Unit {
    override fun invoke() {
        if (!LocaleHelper.isLocaleMatch()) {
            if ("B1".uppercase(Locale.getDefault()) != "B1000") {
                return
            }
        }
        RecallTestActivity.start(App.getInstance())
    }
}
