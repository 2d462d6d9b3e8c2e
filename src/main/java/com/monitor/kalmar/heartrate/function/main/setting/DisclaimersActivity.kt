/*
 * Shows a static disclaimer screen with Jetpack Compose. onCreate calls setTransparentStatusBar
 * and then sets OnMainLayout as content inside HeartFitTheme. The layout puts FitSystemWindowSpace
 * and a TitleBar on a blue background, then a white panel holding three heading and body text
 * pairs read from string resources. The title bar's back action finishes the activity. Callers
 * open the screen through the companion's start, which adds FLAG_ACTIVITY_NEW_TASK to the intent.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.TitleBar

/**
 * Full-screen activity whose only job is to display the disclaimer text; it keeps no fields and no
 * state.
 */
class DisclaimersActivity : BaseActivity() {
    /**
     * Takes no parameters and reads nothing but string resources, so the text follows the device
     * locale and configuration.
     */
    @Composable
    @Preview(heightDp = 720, widthDp = 360)
    fun OnMainLayout() {
        Box(modifier = Modifier.fillMaxSize()) {
            // The blue fill stays visible only behind the spacer and title bar, because the inner
            // white column's fillMaxSize takes all the height left below them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF3985FA)),
                verticalArrangement = Arrangement.Top
            ) {
                FitSystemWindowSpace()
                // The back action calls finish(), closing this activity and returning to whatever
                // screen lies beneath it in the task.
                TitleBar(titleResId = R.string.disclaimer, onBackClickListener = { finish() })
                // The padding is 18dp at the sides and 20dp at the top, but 0dp at the bottom, so
                // the white panel runs right down to the screen edge.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(
                            start = 18.dp,
                            top = 20.dp,
                            end = 18.dp,
                            bottom = 0.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                ) {

                    // Headings are 20sp medium at alpha 0xCC (about 80%), while bodies are 16sp
                    // normal at alpha 0xB3 (about 70%), so headings read darker.
                    Text(
                        text = stringResource(R.string.disclaimer_1),
                        color = Color(0xCC1A1A1A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )

                    Text(
                        modifier = Modifier
                            .padding(top = 10.dp),
                        text = stringResource(R.string.disclaimer_string1),
                        color = Color(0xB31A1A1A),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 22.sp
                    )
                    // Each new section gets 30dp of top padding, against 10dp between a heading
                    // and its own body, which visually groups each pair.
                    Text(
                        modifier = Modifier
                            .padding(top = 30.dp),
                        text = stringResource(R.string.disclaimer_2),
                        color = Color(0xCC1A1A1A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = 10.dp),
                        text = stringResource(R.string.disclaimer_string2),
                        color = Color(0xB31A1A1A),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 22.sp
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = 30.dp),
                        text = stringResource(R.string.disclaimer_3),
                        color = Color(0xCC1A1A1A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )

                    Text(
                        modifier = Modifier
                            .padding(top = 10.dp),
                        text = stringResource(R.string.disclaimer_string3),
                        color = Color(0xB31A1A1A),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 22.sp
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is adjusted before setContent, so the first composed frame is drawn with
        // it already applied.
        setTransparentStatusBar()
        setContent {
            HeartFitTheme(true) {
                OnMainLayout()
            }
        }

    }

    companion object {
        /** Opens the disclaimers; the context may be the application. */
        fun start(context: Context) {
            // When startActivity is called from a non-activity context without
            // FLAG_ACTIVITY_NEW_TASK, Android throws. Launches from an activity carry the flag
            // too.
            context.startActivity(Intent(context, DisclaimersActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
