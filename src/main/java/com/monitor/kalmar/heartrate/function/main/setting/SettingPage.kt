/*
 * Builds the settings screen in Compose and provides a helper that opens a titled web page.
 * SettingPage puts together an ordered list of SettingItemInfo rows, some of which are added only
 * when consent or verification conditions hold. It then draws a gradient background, a title row
 * and a rounded white LazyColumn, and passes the list to settingListContent. The list and its
 * conditions are rebuilt on every recomposition. openWebPage reads a title and URL from string
 * resources and starts CommonWebActivity with them as extras.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.android.ump.ConsentInformation
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.function.web.CommonWebActivity
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.NoIndication
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.NoOpInteractionSource

import app.consent.ConsentManager

@Composable
fun SettingPage(
        activity: Activity,
        viewModel: MainViewModel,
        visible: Boolean,
) {
    // Rows appear in insertion order, not in type order: 8, 6, 0, 1, 5, then optionally 7 and 4,
    // then always 2 and 3. For example, a verified user with no privacy requirement gets 7 rows,
    // and an unverified user whose privacy options are required gets 9.
    val settingItemList =
            mutableListOf(
                    SettingItemInfo(
                            iconId = R.drawable.ic_set_language,
                            title = stringResource(R.string.system_setting_change_language),
                            type = 8
                    ),
                    SettingItemInfo(
                            iconId = R.drawable.ic_set_family_space,
                            title = stringResource(R.string.family_space),
                            type = 6
                    ),
                    SettingItemInfo(
                            iconId = R.drawable.ic_set_report,
                            title = stringResource(R.string.setting_health_report),
                            type = 0
                    ),
                    SettingItemInfo(
                            iconId = R.drawable.ic_set_local,
                            title = stringResource(R.string.local_report),
                            type = 1
                    ),
                    SettingItemInfo(
                            iconId = R.drawable.ic_set_about_us,
                            title = stringResource(R.string.system_setting_about_us),
                            type = 5
                    )
            )

    // The run block keeps consentManager scoped to this check. The privacy row is appended only
    // when UMP is not bypassed and the requirement status is exactly REQUIRED; any other status
    // adds nothing.
    run {
        val consentManager = ConsentManager.getInstance(activity)
        // Privacy options entry only when the consent form requires it
        if (!consentManager.isBypassUmp() &&
                        consentManager.consentInformation.privacyOptionsRequirementStatus ==
                                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        ) {
            settingItemList.add(
                    SettingItemInfo(
                            iconId = R.drawable.ic_privacy,
                            title = stringResource(R.string.privacy_policy),
                            type = 7
                    )
            )
        }
    }
    // isVerified is read from the App singleton during composition. The login row goes after the
    // privacy row, so the two optional rows keep a fixed order whenever both are present.
    if (!App.getInstance().isVerified)
            settingItemList.add(
                    SettingItemInfo(
                            iconId = R.drawable.ic_setting_login,
                            title = stringResource(R.string.log_in_or_register),
                            type = 4
                    )
            )
    // Because settingItemList is a MutableList, += appends in place, so favorite and share always
    // close the list.
    settingItemList +=
            listOf(
                    SettingItemInfo(
                            iconId = R.drawable.ic_setting_fav,
                            title = stringResource(R.string.system_setting_favorite),
                            type = 2
                    ),
                    SettingItemInfo(
                            iconId = R.drawable.ic_set_share,
                            title = stringResource(R.string.share),
                            type = 3
                    )
            )

    // The visible flag reaches this page only through SettingPageGraphicsLayer. The gradient has
    // three evenly spaced stops and two of them are the same light colour, so the blue fades out
    // by the middle and the lower half stays light.
    Box(
            modifier =
                    Modifier.fillMaxSize().graphicsLayer(SettingPageGraphicsLayer(visible)).background(
                            Brush.verticalGradient(
                                    listOf(
                                            Color(0xFF3985FA),
                                            Color(0xFFECF3FF),
                                            Color(0xFFECF3FF)
                                    )
                            )
                    )
    ) {
        // The two paddings add up, leaving 14dp plus 90dp, or 104dp, below the content.
        Column(
                modifier = Modifier.fillMaxSize().padding(14.dp).padding(bottom = 90.dp),
                verticalArrangement = Arrangement.Top,
        ) {
            FitSystemWindowSpace()
            Spacer(modifier = Modifier.height(10.dp))
            // The no-op onClick makes the row take taps without doing anything, so only the empty
            // 100dp text beside the title reacts to a tap.
            Row(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .clickable(
                                            interactionSource = NoOpInteractionSource(),
                                            indication = NoIndication,
                                            onClick = {}
                                    ),
                    verticalAlignment = Alignment.CenterVertically,
            ) {
                // The action for the tap area is built anew on each composition from the current
                // LocalContext through settingsLinkAction.
                Text(
                        text = stringResource(R.string.title_setting),
                        fontSize = 26.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 2.dp)
                )
                // Invisible tap area next to the title
                Text(
                        "",
                        modifier =
                                Modifier.width(100.dp)
                                        .clickAlpha(onClick = settingsLinkAction(LocalContext.current))
                )
            }
            Spacer(modifier = Modifier.height(20.dp))

            // Clip comes before background so the white fill follows the 16dp rounded corners; in
            // the reverse order the corners would stay square. The 40dp bottom padding sits
            // outside the clipped card.
            LazyColumn(
                    modifier =
                            Modifier.padding(bottom = 40.dp)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Color.White),
            ) { settingListContent(settingItemList, activity, viewModel) }
        }
    }
}

/**
 * The title and URL are resolved through AppLanguageHelper.mContext, but the launch uses the App
 * instance as its context.
 */
fun openWebPage(@StringRes titleResId: Int, @StringRes urlResId: Int) {
    val title = AppLanguageHelper.mContext.getString(titleResId)
    val webUrl = AppLanguageHelper.mContext.getString(urlResId)
    val context = App.getInstance()
    val intent = Intent(context, CommonWebActivity::class.java)
    // These extras use plain string keys, so anything that reads them must use the same literals.
    intent.putExtra("extra_url", webUrl)
    intent.putExtra("extra_title", title)
    // Starting an activity from a non-Activity context such as the App instance requires
    // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes any activities above an existing CommonWebActivity
    // in that task instead of stacking another copy on top.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    context.startActivity(intent)
}

/** The hidden tap area's action: the debug-information dialog. */
fun settingsLinkAction(context: Context): () -> Unit = ShowDebugInfoAction(context)

/** Adds one row per item to the settings list (SettingItemsContent). */
fun LazyListScope.settingListContent(items: List<SettingItemInfo>, activity: Activity, viewModel: MainViewModel) =
    SettingItemsContent(ArrayList(items), activity, viewModel).invoke(this)
