/*
 * Renders two of the app's Compose widgets, an auto-sizing text and a wheel picker, inside a bare
 * Robolectric ComponentActivity, then checks through Screens.texts that both reach the semantics
 * tree with their expected text.
 */
package com.monitor.kalmar.heartrate

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.monitor.kalmar.heartrate.utils.compose.AutoSizeText
import com.monitor.kalmar.heartrate.widget.WheelPicker
import androidx.compose.material3.Text
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @Test fun composeWidgetsOfTheAppRender() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var picked = -1
        activity.setContent {
            AutoSizeText(text = "72 BPM")
            // Over data 1..5 with selectIndex 2, a row reading "v3" is expected among the rendered
            // items.
            WheelPicker(data = (1..5).toList(), selectIndex = 2, visibleCount = 3, onSelect = { i, _ -> picked = i }) { Text("v$it") }
        }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), "72 BPM" in texts)
        assertTrue(texts.toString(), "v3" in texts)
    }
}
