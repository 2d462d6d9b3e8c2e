package com.monitor.kalmar.heartrate.function.recall

/** Recall scenes the test screen fires by hand; a "$Name$_suffix" scene resolves to the template Name. */
object RecallFun {
    const val START_DIALOG = "start_dialog"
    const val SET_SON_ELAPSED = "son_elapsed"
    const val RECALL_WEATHER_LOGIN = "\$Weather_Login_Alert\$_test_001"
    const val RECALL_WEATHER_AQI = "\$Weather_Aqi_Alert\$_test_001"
    const val SCREEN_BRIGHT = "\$Bright_On_Bright_Alert\$_inner_test"
    const val BREATH_RING = "\$Ring_And_Ring_Alert\$_inner_test"
    const val THEME_RETURN = "\$Return_To_Return_Alert\$_inner_test"
}
