/*
 * Shows a card pinned to the bottom of a full-screen themed background, holding two string
 * resources and a pair of overlapping icons, and closes itself either on a tap or after a timer.
 * onCreate logs an analytics event, installs the Compose content with LocalIndication replaced,
 * and then starts a resumed-only countdown that calls finish(). Whichever comes first, a tap or
 * the countdown, ends the screen.
 */
package com.monitor.kalmar.heartrate.function.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.component.adexpress.dynamic.c.k_2
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.NoIndication
import com.monitor.kalmar.heartrate.widget.CustomImage
import analytics.EventTracker
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class OpenNotificationActivity : BaseActivity() {

    @Composable
    fun ContentView(
    ) {

        // The full-screen Box owns the only click handler. None of its children consume taps, so a
        // tap on the card also finishes the activity. BottomCenter keeps the card at the bottom
        // edge.
        Box(
            Modifier
                .fillMaxSize()
                .background(ThemeColors.background)
                .clickable { finish() }, contentAlignment = Alignment.BottomCenter
        ) {
            // k_2.a receives 24, the full-width modifier with 14dp side and 20dp bottom padding,
            // and white. The 14dp vertical padding is chained after whatever k_2.a returns.
            Column(
                modifier =
                k_2.a(
                    24,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp)
                        .padding(bottom = 20.dp),
                    Color.White
                )
                    .padding(vertical = 14.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    stringResource(R.string.home_alert0),
                    modifier = Modifier.padding(start = 22.dp),
                    color = ThemeColors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
                // The same helper is called with 8 and Color(0x0F000000), which is black with
                // alpha 0x0F, about 6% opacity. The row height is fixed at 70dp.
                Row(
                    modifier = k_2.a(
                        8,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp)
                            .padding(top = 6.dp)
                            .height(70.dp),
                        Color(0x0F000000)
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The width is set before the padding, so the 10dp start padding comes out of
                    // the 216dp, leaving 206dp for the text. SpaceBetween pushes the icon Box to
                    // the far end.
                    Text(
                        stringResource(R.string.home_alert1),
                        modifier = Modifier
                            .width(216.dp)
                            .padding(start = 10.dp),
                        lineHeight = 18.sp,
                        fontSize = 14.sp,
                        color = ThemeColors.textPrimary
                    )
                    // The Box stacks its children, so the app icon is drawn over the settings
                    // image, shifted by its 20dp start padding and sized to 38dp.
                    Box {
                        CustomImage(
                            R.drawable.home_noti_setting,
                            modifier = Modifier.padding(end = 6.dp)
                        )
                        CustomImage(
                            R.drawable.icon_app_home,
                            Modifier
                                .padding(start = 20.dp)
                                .size(38.dp)
                        )
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // This runs on every onCreate, so a recreated activity logs the event again.
        EventTracker.event(null, "event_notifications_guide_allow_click")
        setContent {
            // The Box's clickable reads its indication from LocalIndication, which is NoIndication
            // here.
            CompositionLocalProvider(LocalIndication provides NoIndication) {
                ContentView()
            }
        }
        // 5 seconds, which is 5000 ms.
        val time = TimeUnit.SECONDS.toMillis(5)
        // launchWhenResumed only runs the block while the activity is at least RESUMED, so
        // finish() is held back while it is paused, and the job is cancelled once the lifecycle is
        // destroyed.
        lifecycleScope.launchWhenResumed {
            delay(time)
            finish()
        }
    }
}
