/*
 * Builds the app's main screen in Jetpack Compose: five stacked pages, a bottom tab bar, a banner
 * ad and a quit confirmation dialog. The current tab is one integer, MainViewModel.pageCounter.
 * The tab bar and the raised center image write it, together with countLiveData, and log a
 * tab-click event. MainPage reads it to tell each page whether it is current and to drop the
 * banner on index 2. QuickDialog keeps its visibility in a MutableState supplied by the caller, so
 * the caller shows it again by setting that state to true.
 */
package com.monitor.kalmar.heartrate.function.main

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.compose.ExpressAdsState
import analytics.EventTracker
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.SmallExpressAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressAds
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.home.HomePage
import com.monitor.kalmar.heartrate.function.main.info.InfoPage
import com.monitor.kalmar.heartrate.function.main.measure.MeasurePage
import com.monitor.kalmar.heartrate.function.main.measure.MeasureViewModelWrapper
import com.monitor.kalmar.heartrate.function.main.setting.SettingPage
import com.monitor.kalmar.heartrate.function.main.setting.SettingPageGraphicsLayer
import com.monitor.kalmar.heartrate.function.main.tracker.TrackerPage
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.utils.compose.clickSelectorBg
import com.monitor.kalmar.heartrate.utils.compose.alternateSelectorStyle
import com.monitor.kalmar.heartrate.utils.compose.defaultSelectorStyle
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * Tab definitions in display order, where each item's list index is the value written to
 * pageCounter. Index 2 is the measure tab, which BottomBar draws as a separate centered image, so
 * reordering this list changes both the page each tab opens and which tab is raised.
 */
val bottomBarList = listOf(
    IconTitleItem(R.drawable.tab_home_off, R.drawable.tab_home_on, R.string.tab_home),
    IconTitleItem(R.drawable.tab_tracker_off, R.drawable.tab_tracker_on, R.string.tab_tracker),
    IconTitleItem(R.drawable.tab_measure_off, R.drawable.tab_measure_on, R.string.tab_measure),
    IconTitleItem(R.drawable.tab_info_off, R.drawable.tab_info_on, R.string.tab_info),
    IconTitleItem(R.drawable.tab_settings_off, R.drawable.tab_settings_on, R.string.tab_settings)
)

/**
 * Hosts the bottom banner ad through the activity's supportFragmentManager, taken from
 * MainActivity.LocalActivity, so it must be composed under a tree that provides that local.
 */
@Composable
fun BannerAdView() {
    BannerFragmentAdView(
        ads = rememberExpressFragmentAds("first_level_page_bottom_banner"),
        fragmentManager = MainActivity.LocalActivity.current.supportFragmentManager
    )
}

/**
 * Stacks a 48dp white row with rounded top corners, holding five equal-weight slots, under one
 * centered image for the measure tab. Tapping either the row items or the image runs the same
 * state update and event logging.
 */
@Composable
fun BottomBar(
    viewModel: MainViewModel,
    modifier: Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .align(Alignment.BottomCenter)
                .background(Color.White, RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .padding(horizontal = 20.dp)
                .clickAlpha { },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            bottomBarList.forEachIndexed { index, data ->
                // The center slot stays invisible; the measure tab image is drawn over it.
                BottomBarItem(modifier = Modifier
                    .weight(1f)
                    .alpha(when (index) {
                        2 -> 0f
                        else -> 2f
                    }).clickAlpha {
                    // Writes the index to both pageCounter, which recomposes MainPage, and
                    // countLiveData, so Compose readers and LiveData observers agree on the tab.
                    // The tab_name parameter is the title resolved through
                    // AppLanguageHelper.mContext and lowercased, for example "Home" becomes
                    // "home", so the logged value follows that context's language.
                    viewModel.run {
                        pageCounter.intValue = index
                        countLiveData.value = index
                        EventTracker.trackWithParams(
                            "event_tab_click",
                            HashMap<String, String>().apply {
                                put(
                                    "tab_name",
                                    AppLanguageHelper.mContext.getString(bottomBarList[index].titleRes).lowercase()
                                )
                            },
                            null
                        )
                    }
                }, index == viewModel.pageCounter.intValue, data)
            }
        }
        // The icon switches to the active drawable only when pageCounter is 2. Its click handler
        // repeats the row item's handler with index 2 fixed, so a change to one handler needs the
        // same change in the other.
        CustomImage(
            when (viewModel.pageCounter.intValue) {
                2 -> bottomBarList[2].activeIconRes
                else -> bottomBarList[2].iconRes
            },
            Modifier
                .align(Alignment.Center)
                .padding(bottom = 6.dp)
                .clickAlpha {
                    viewModel.run {
                        pageCounter.intValue = 2
                        countLiveData.value = 2
                        EventTracker.trackWithParams(
                            "event_tab_click",
                            HashMap<String, String>().apply {
                                put(
                                    "tab_name",
                                    AppLanguageHelper.mContext.getString(bottomBarList[2].titleRes).lowercase()
                                )
                            },
                            null
                        )
                    }
                },
            contentDescription = "measure tab"
        )
    }
}

/**
 * Puts an icon above a single-line title. Selection swaps the icon to activeIconRes, switches the
 * text color and raises the weight from Normal to Medium, and long translated titles are cut off
 * with an ellipsis.
 */
@Composable
fun BottomBarItem(
    modifier: Modifier,
    selected: Boolean,
    data: IconTitleItem
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        CustomImage(when (selected) {
            true -> data.activeIconRes
            else -> data.iconRes
        }, contentDescription = "tab")
        Text(
            text = stringResource(data.titleRes),
            color = if (selected) ThemeColors.tabSelectedText else ThemeColors.tabUnselectedText,
            fontSize = 12.sp,
            lineHeight = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Lays out the full-screen gradient with every page stacked inside it. The bottom column is
 * aligned to the bottom edge and drawn after the pages, so the banner and tab bar overlay whatever
 * page is current.
 */
@Composable
fun MainPage(
    activity: MainActivity,
    viewModel: MainViewModel,
    measureViewModel: MeasureViewModelWrapper,
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(
            Brush.verticalGradient(
                listOf(
                    ThemeColors.mainGradientTop,
                    ThemeColors.mainGradientBottom
                )
            )
        )
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            viewModel.run {
                // All five pages stay in the composition on every pass and get a visibility flag
                // instead of being added or removed. Their remembered state therefore persists
                // across tab switches.
                HomePage(pageCounter.intValue == 0, this)
                TrackerPage(pageCounter.intValue == 1, this)
                MeasurePage(pageCounter.intValue == 2, measureViewModel, activity)
                // InfoPage only fades out when hidden; moved off screen it no longer takes the taps
                // meant for the pages below it.
                Box(modifier = Modifier.graphicsLayer(SettingPageGraphicsLayer(pageCounter.intValue == 3))) {
                    // InfoPage's flag has the opposite sense to the others: it is true when index
                    // 3 is not the current page.
                    InfoPage(activity, this@run, pageCounter.intValue != 3)
                }
                // SettingPage is the last child of the Box, so it is drawn above all the other
                // pages.
                SettingPage(activity, this, pageCounter.intValue == 4)
            }
        }
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            // On the measure tab (index 2) the banner and its 7dp spacer are dropped, so only the
            // tab bar sits at the bottom.
            if (viewModel.pageCounter.intValue != 2) {
                BannerAdView()
                Spacer(modifier = Modifier.height(7.dp))
            }
            BottomBar(viewModel, Modifier)
        }
    }
}

/**
 * Shows the quit confirmation. The default arguments let the Preview render it without a caller.
 * remember keeps the first isShow object it receives, so passing a different MutableState on a
 * later recomposition has no effect. Dismissing by back press or outside tap calls onDismiss and
 * then hides the dialog. Cancel hides it and then calls onDismiss. Confirm only logs the event and
 * calls onQuickClick, leaving the dialog up.
 */
@Preview(widthDp = 360, heightDp = 640)
@Composable
fun QuickDialog(
    isShow: MutableState<Boolean> = mutableStateOf(true),
    expressAds: MutableState<ExpressAdsState?> = mutableStateOf(null),
    activity: Activity = Activity(),
    key: Any? = mutableIntStateOf(0),
    onQuickClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    var showStatus by remember { isShow }
    // The early return comes before rememberExpressAds, so that call only happens while the dialog
    // is shown. Its remembered value leaves the composition each time the dialog is hidden.
    if (!showStatus) return
    // The caller's key is passed as pageName.
    val nativeExpressAd = rememberExpressAds(
        "main_quit_dialog_native_express",
        activity = activity,
        pageName = key
    )
    // When isOnTheBlackList returns true, the ad view and its trailing spacer are left out, and
    // the card ends at the button row's 24dp padding.
    val enableShowAdView = !nativeExpressAd.isOnTheBlackList()
    // The same shape is used for both background and clip, so the painted corners and the clipped
    // child content line up.
    val shape = RoundedCornerShape(36.dp, 36.dp, 36.dp, 36.dp)
    val onDismissHandler: () -> Unit = {
        onDismiss()
        showStatus = false
    }
    // Turning off usePlatformDefaultWidth lets the card span the window minus the 28dp side
    // padding. In the 360dp preview that is 360 − 2×28 = 304dp.
    Dialog(
        onDismissRequest = onDismissHandler,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .background(Color.White, shape)
                .clip(shape),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.quit_dialog_title),
                color = ThemeColors.dialogTitleText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 24.dp)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
            ) {
                // The confirm button never sets showStatus to false, so closing the dialog after
                // confirming is up to onQuickClick's owner.
                Box(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .weight(1f)
                        .height(48.dp)
                        .clickSelectorBg(
                            style = defaultSelectorStyle(),
                            onClick = {
                                EventTracker.track(null, "event_quit_dialog_confirm_click")
                                onQuickClick()
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.quit_dialog_confirm),
                        color = ThemeColors.dialogConfirmText,
                        fontSize = 16.sp
                    )
                }
                // The background is applied before clickSelectorBg, so the button keeps its fixed
                // background and clickSelectorBg's alternateSelectorStyle is layered on that.
                Box(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .weight(1f)
                        .height(48.dp)
                        .background(ThemeColors.dialogCancelBackground, RoundedCornerShape(18.dp))
                        .clickSelectorBg(
                            style = alternateSelectorStyle(),
                            onClick = {
                                EventTracker.track(null, "event_quit_dialog_cancel_click")
                                showStatus = false
                                onDismiss()
                            },
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.quit_dialog_cancel),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // The ad sits below the buttons with its own background, and a 20dp spacer follows it
            // to pad the card's bottom edge.
            if (enableShowAdView) {
                SmallExpressAdView(nativeExpressAd, modifier = Modifier
                    .background(Color(0x1AD0D0D0))
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
