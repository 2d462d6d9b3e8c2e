/*
 * Turns each SettingItemInfo into a tappable settings row with an icon, a title and an arrow, with
 * a divider under each row. The class is handed to a lazy list as its LazyListScope builder, so
 * invoke runs while the list is built and emits rows in itemsList order. A tap branches on the
 * item's numeric type. Depending on the type it starts another activity, sets a flag on
 * MainViewModel, opens a web page from string resources or shows the consent privacy form. The
 * activity and view model it holds must stay valid for as long as the list can be tapped.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import analytics.EventTracker
import android.app.Activity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.ump.UserMessagingPlatform
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageActivity
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.sugar.TargetSugarActivity
import com.monitor.kalmar.heartrate.utils.compose.multipleClickable
import com.monitor.kalmar.heartrate.widget.CustomImage
import app.consent.CallbackAdapter
import app.consent.ConsentManager
import consent.RemoteCallback
import java.util.ArrayList

class SettingItemsContent(
    private val itemsList: ArrayList<SettingItemInfo>,
    private val activity: Activity,
    private val viewModel: MainViewModel,
) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The row count is itemsList.size when the list is built, and each row reads its entry by
        // index.
        lazyListScope.items(itemsList.size) { index ->
            val data = itemsList[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .multipleClickable(time = 800) {
                        // Each type is tested once in this chain, so the branch order has no
                        // effect. A type outside 0 to 8 makes the tap do nothing.
                        if (data.type == 0) {
                            // Disclaimers
                            EventTracker.logEvent(null, "event_disclaimers_click")
                            DisclaimersActivity.start(App.getInstance())
                        } else if (data.type == 1) {
                            // 指定目标血糖
                            EventTracker.logEvent(null, "event_blood_sugar_goals_click")
                            TargetSugarActivity.start(App.getInstance())
                        } else if (data.type == 4) {
                            // Type 4 logs no event. It only sets showDetails on the view model.
                            viewModel.showDetails.value = true
                        } else if (data.type == 5) {
                            // Notification Settings
                            EventTracker.logEvent(null, "event_notification_settings_click")
                            NotificationSettingActivity.start(App.getInstance())
                        } else if (data.type == 6) {
                            // Download Records
                            EventTracker.logEvent(null, "event_download_records_click")
                            // The download itself is not started here. The row only logs the event
                            // and sets loadingLiveData to true.
                            viewModel.loadingLiveData.value = true
                        } else if (data.type == 2) {
                            // Privacy Policy
                            EventTracker.logEvent(null, "event_privacy_policy_click")
                            // openWebPage takes a title resource and a URL resource. Types 2 and 3
                            // differ only in which pair they pass.
                            openWebPage(R.string.app_kalmar_privacy_policy, R.string.url_kalmar_privacy_policy)
                        } else if (data.type == 3) {
                            // Terms of Service
                            EventTracker.logEvent(null, "event_terms_click")
                            openWebPage(R.string.app_kalmar_terms_of_service, R.string.url_kalmar_terms_of_service)
                        } else if (data.type == 7) {
                            // Admob privacy
                            val consentManager = ConsentManager.getInstance(activity)
                            val timeStamp = System.currentTimeMillis()
                            // The lambda given to CallbackAdapter ignores both of its arguments,
                            // so this row adds no handling of its own once the form closes.
                            UserMessagingPlatform.showPrivacyOptionsForm(activity, RemoteCallback(consentManager, timeStamp,
                                CallbackAdapter(consentManager) { _, _ -> }))
                        } else if (data.type == 8) {
                            // 语言设置
                            AppLanguageActivity.start(activity, 2)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomImage(
                    resId = data.iconId,
                    modifier = Modifier.padding(start = (20.dp)),
                    contentDescription = ""
                )
                // weight(1f, false) limits the title to the width left after the icons, so a long
                // title cannot push the arrow out of the row. Because fill is false, a short title
                // does not stretch, and the arrow sits right after the text.
                Text(
                    text = data.title,
                    modifier = Modifier
                        .padding(start = (12.dp))
                        .weight(1f, false),
                    color = Color(0xB3000000),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start
                )
                CustomImage(
                    resId = R.drawable.svg_item_arrow,
                    modifier = Modifier.padding(end = (20.dp)),
                    contentDescription = ""
                )
            }
            // The divider is 0.5dp tall and inset 20dp on each side, which lines it up with the
            // icon and arrow padding.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = (20.dp)),
                color = Color(0x22000000)
            )
        }
    }

}
