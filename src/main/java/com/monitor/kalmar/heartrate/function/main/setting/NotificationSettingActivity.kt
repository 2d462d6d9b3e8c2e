/*
 * Shows a screen of four reminder toggles: blood pressure, heart rate, blood sugar and BMI.
 * onCreate loads each flag from NotificationConfigKeys.notificationConfig into a Compose state
 * holder before setContent runs, so the first frame already shows the stored values. Each tap
 * flows from ItemSwitch's callback back into OnMainLayout. There it updates the matching state,
 * logs an analytics event through reportSwitchChange, and commits the flag under the same key that
 * onCreate reads.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import android.content.Context
import android.content.Intent
import analytics.EventTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.NoIndication
import com.monitor.kalmar.heartrate.utils.compose.TitleBar
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.NoOpInteractionSource
import java.util.HashMap

class NotificationSettingActivity : BaseActivity() {

    /**
     * Each holder mirrors one stored flag; because OnMainLayout reads .value during composition,
     * assigning a new value recomposes the matching row and flips its switch image.
     */
    private val bloodPressureEnabled = mutableStateOf(false)
    private val heartRateEnabled = mutableStateOf(false)
    private val bloodSugarEnabled = mutableStateOf(false)
    private val bmiEnabled = mutableStateOf(false)

    /**
     * A stateless card row that only shows check and reports the requested new value; it never
     * flips itself, so the caller must update its own state or the image stays as it was.
     */
    @Composable
    fun ItemSwitch(
        modifier: Modifier = Modifier,
        @StringRes switchTitleId: Int,
        @StringRes switchDesId: Int,
        check: Boolean,
        switchCallback: ((Boolean) -> Unit)? = null,
    ) {
        // The caller's modifier is chained after the built-in padding and white rounded
        // background, so it adds to them rather than replacing them.
        ConstraintLayout(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .then(modifier),
        ) {
            val (itemTitle, itemDes, sw) = createRefs()
            Text(
                text = stringResource(id = switchTitleId),
                color = Color(0xCC000000),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(itemTitle) {
                        // The title spans from 16dp inside the card's start to 24dp before the
                        // switch, so long text wraps instead of running under the switch.
                        linkTo(
                            start = parent.start,
                            end = sw.start,
                            startMargin = 16.dp,
                            endMargin = 24.dp
                        )
                        top.linkTo(anchor = parent.top, margin = 16.dp)
                        // fillToConstraints overrides the earlier fillMaxWidth, making the width
                        // exactly the gap set by the links above.
                        width = Dimension.fillToConstraints
                    }
            )
            Text(
                text = stringResource(id = switchDesId),
                color = Color(0x80000000),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.constrainAs(itemDes) {
                    // The description sits 8dp under the title and 16dp above the card bottom;
                    // together with the title's 16dp top margin this chain sets the card height.
                    linkTo(
                        top = itemTitle.bottom,
                        bottom = parent.bottom,
                        topMargin = 8.dp,
                        bottomMargin = 16.dp
                    )
                    linkTo(
                        start = parent.start,
                        end = sw.start,
                        startMargin = 16.dp,
                        endMargin = 24.dp
                    )
                    width = Dimension.fillToConstraints
                })
            // The switch is two drawables swapped by check, not a stateful widget.
            CustomImage(
                resId = if (check) R.drawable.icon_switch_on else R.drawable.icon_switch_off,
                modifier = Modifier
                    .size(44.dp, 24.dp)
                    .constrainAs(sw) {
                        end.linkTo(parent.end, 16.dp)
                        // Centred against the whole card, so it stays mid-height however many
                        // lines the texts wrap to.
                        centerVerticallyTo(parent)
                    }
                    .clickable(
                        interactionSource = NoOpInteractionSource(),
                        indication = NoIndication
                    ) {
                        // Sends the inverse of the shown state: if check is true, the callback
                        // receives false. With a null callback the tap does nothing.
                        switchCallback?.invoke(!check)
                    },
                contentDescription = ""
            )
        }
    }

    @Preview(widthDp = 360, heightDp = 720)
    @Composable
    fun OnMainLayout() {
        // The three colours are spread evenly from top to bottom, so blue fades to light by
        // mid-screen and the lower half is flat light.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF3985FA),
                            Color(0xFFECF3FF),
                            Color(0xFFECF3FF)
                        )
                    )
                ),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                FitSystemWindowSpace()
                // Back only calls finish(); every change has already been committed by the time it
                // is tapped.
                TitleBar(titleResId = R.string.notification_center, onBackClickListener = { finish() })
                Spacer(modifier = Modifier.height(10.dp))
                // Each callback runs in order: state first so the switch redraws, then the event,
                // then the stored flag. The key written here must match the one onCreate reads, or
                // the choice is lost on the next launch.
                ItemSwitch(
                    switchTitleId = R.string.blood_pressure_status,
                    switchDesId = R.string.switch_description_blood_pressure,
                    check = bloodPressureEnabled.value,
                    switchCallback = {
                        bloodPressureEnabled.value = it
                        reportSwitchChange(this@NotificationSettingActivity, "Blood Pressure Reminder", it)
                        val editor = NotificationConfigKeys.notificationConfig.edit()
                        editor.writeBoolean("blood_pressure", it)
                        editor.commit()
                    })
                Spacer(modifier = Modifier.height(10.dp))
                // Uses the heart_rate key, paired with the read in onCreate.
                ItemSwitch(
                    switchTitleId = R.string.heart_rate_status,
                    switchDesId = R.string.switch_description_heart_rate,
                    check = heartRateEnabled.value,
                    switchCallback = {
                        heartRateEnabled.value = it
                        reportSwitchChange(this@NotificationSettingActivity, "Hear Rate Reminder", it)
                        val editor = NotificationConfigKeys.notificationConfig.edit()
                        editor.writeBoolean("heart_rate", it)
                        editor.commit()
                    })
                Spacer(modifier = Modifier.height(10.dp))
                // Uses the blood_sugar key, paired with the read in onCreate.
                ItemSwitch(
                    switchTitleId = R.string.blood_sugar_status,
                    switchDesId = R.string.switch_description_blood_sugar,
                    check = bloodSugarEnabled.value,
                    switchCallback = {
                        bloodSugarEnabled.value = it
                        reportSwitchChange(this@NotificationSettingActivity, "Blood Sugar Reminder", it)
                        val editor = NotificationConfigKeys.notificationConfig.edit()
                        editor.writeBoolean("blood_sugar", it)
                        editor.commit()
                    })
                Spacer(modifier = Modifier.height(10.dp))
                // Uses the bmi key, paired with the read in onCreate.
                ItemSwitch(
                    switchTitleId = R.string.bmi,
                    switchDesId = R.string.switch_description_bmi,
                    check = bmiEnabled.value,
                    switchCallback = {
                        bmiEnabled.value = it
                        reportSwitchChange(this@NotificationSettingActivity, "BMI Reminder", it)
                        val editor = NotificationConfigKeys.notificationConfig.edit()
                        editor.writeBoolean("bmi", it)
                        editor.commit()
                    })
            }
        }
    }

    /**
     * Stored values are loaded before setContent, so the first composition never shows the state
     * holders' initial false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // A key that has never been written reads as true, so on first launch all four switches
        // show as on.
        NotificationConfigKeys.notificationConfig.let {
            bloodPressureEnabled.value = it.getBoolean("blood_pressure", true)
            heartRateEnabled.value = it.getBoolean("heart_rate", true)
            bloodSugarEnabled.value = it.getBoolean("blood_sugar", true)
            bmiEnabled.value = it.getBoolean("bmi", true)
        }
        setContent {
            HeartFitTheme(true) {
                OnMainLayout()
            }
        }
    }

    companion object {
        /** Opens the notification settings; the context may be the application. */
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK is required when a non-Activity context starts an activity,
            // which is what lets the application context be passed here.
            context.startActivity(Intent(context, NotificationSettingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /**
         * Builds a two-entry map. For example, turning BMI off gives notification_type = "BMI
         * Reminder" and switch = "off". The label is sent exactly as the caller spells it.
         */
        private fun reportSwitchChange(activity: NotificationSettingActivity, notificationType: String, value: Boolean) {
            val map = HashMap<String, String>()
            map["notification_type"] = notificationType
            map["switch"] = if (value) "on" else "off"
            // The map goes out under one fixed event name, so every toggle is told apart only by
            // its notification_type value; null is passed as the third argument.
            EventTracker.logEvent("event_notification_switch_change", map, null)
        }
    }
}
