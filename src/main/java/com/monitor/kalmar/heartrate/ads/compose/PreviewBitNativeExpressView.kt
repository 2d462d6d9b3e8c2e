/*
 * Preview that stacks a labeled big and small express ad in a column, both using an empty page
 * name.
 */
package com.monitor.kalmar.heartrate.ads.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.monitor.kalmar.heartrate.ui.theme.TextColor

@Composable
private fun PreviewBitNativeExpressView() {
    val backgroundModifier = Modifier.background(Color(0x0A000000))
    // The bare Activity only fills the parameter.
    val activity = Activity()
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Text("big preview", color = TextColor)
        BigNativeExpress(
            "",
            activity
        )
        // The small ad gets horizontal padding and a faint translucent background, applied inside
        // its 3:1 frame.
        Text("small preview", color = TextColor)
        SmallNativeExpress(
            "",
            activity,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .then(backgroundModifier)
        )
    }
}
