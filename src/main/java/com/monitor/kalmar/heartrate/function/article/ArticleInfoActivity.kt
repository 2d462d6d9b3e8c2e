/*
 * Shows an article detail screen whose text is fetched by an id from the intent and surrounded by
 * ad placements. onCreate starts the fetch on an IO coroutine, builds the page with a loading
 * cover on top and logs a page-show event. It then either shows an entry standalone ad, whose
 * callbacks lift the cover and record that the ad was dismissed, or lifts the cover at once for
 * recall entries. The "key_is_from_recall" extra also picks the "recall_" or "main_" ad page names
 * and decides whether leaving goes through an exit interstitial.
 */
package com.monitor.kalmar.heartrate.function.article

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import analytics.EventTracker

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.ads.showStandaloneAd
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressAds
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.ads.compose.SmallExpressAdView
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.AdLoadingLayout
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.widget.CustomImage

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ArticleInfoActivity : BaseActivity() {

    /**
     * Holds articleDetails, whose title and content MainPage reads; requestArticleInfo fills it
     * from the background coroutine started in onCreate.
     */
    private val viewModel = ArticleInfoViewModel()
    /**
     * Starts true, so the cover hides the page until the entry ad's first callback or the recall
     * branch sets it false; onBackPressed also checks it.
     */
    private val isCoverVisible = mutableStateOf(true) // 控制加载遮罩的显示
    /**
     * Stays false on recall entries, because no entry ad is shown there; it is read only in
     * exitArticle.
     */
    private var enterAdDismissed = false // 由入口广告回调置为 true，之后离开时不再弹出离场插页

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        // Without an id no request is made, and the page shows whatever articleDetails holds at
        // first.
        val articleInfoId = intent.getStringExtra("article_info_id")
        if (articleInfoId != null) {
            // The request runs off the main thread, and the page below is composed without waiting
            // for it.
            GlobalScope.launch(Dispatchers.IO) {
                viewModel.requestArticleInfo(articleInfoId)
            }
        }

        setContent {
            HeartFitTheme(true) {
                // Reading coverVisible.value during composition ties the overlay to this state, so
                // setting isCoverVisible to false from an ad callback removes the overlay when the
                // page recomposes.
                val coverVisible = remember { isCoverVisible }
                MainPage()
                // 加载遮罩覆盖在页面上层
                if (coverVisible.value) {
                    AdLoadingLayout(Modifier.background(Color.White), Color.Black)
                }
            }
        }
        // 埋点：进入详情页
        EventTracker.logEvent("event_article_details_page_show", HashMap<String, String>().apply {
            // Missing "source" or "title" extras are logged as empty strings rather than left out.
            put(
                "source",
                intent.getStringExtra("source") ?: ""
            )
            put(
                "title",
                intent.getStringExtra("title") ?: ""
            )
        }, null)

        // 非回推入口，先展示入口广告；回推入口直接隐藏遮罩
        if(!intent.getBooleanExtra("key_is_from_recall", false)) {
            // The first callback lifts the cover and the second marks the entry ad as dismissed;
            // showStandaloneAd decides which ad events call each one.
            showStandaloneAd(
                this,
                "main_enter_article_detail_standalone",
                { isCoverVisible.value = false },
                {
                    enterAdDismissed = true
                }
            )
        } else {
            // No entry ad is shown for recall entries, so the cover goes away at once.
            isCoverVisible.value = false
        }
    }

    @Composable
    private fun BannerAdView() {
        // For example, a recall entry uses "recall_article_bottom_banner" and any other entry uses
        // "main_article_bottom_banner".
        val bannerAdPageName = if (intent.getBooleanExtra("key_is_from_recall", false)) {
            "recall_" + "article_bottom_banner"
        } else {
            "main_" + "article_bottom_banner"
        }
        val expressFragmentAdsResult = rememberExpressFragmentAds(bannerAdPageName)
        // The fragment-based banner is attached through this activity's supportFragmentManager.
        BannerFragmentAdView(
            ads = expressFragmentAdsResult,
            fragmentManager = supportFragmentManager
        )
    }

    @Preview
    @Composable
    private fun MainPage() {
        // 文章详情页原生小卡片广告
        val adPageName = if (intent.getBooleanExtra("key_is_from_recall", false)) {
            "recall_" + "article_detail_native_express"
        } else {
            "main_" + "article_detail_native_express"
        }
        val expressAdsResult = rememberExpressAds(adPageName, this)
        // When the ad result reports this page name as blacklisted, both the native card and its
        // 14 dp spacer are left out.
        val isShouldShowNativeAd = !expressAdsResult.isOnTheBlackList()

        Column(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            ThemeColors.gradientStart,
                            ThemeColors.gradientEnd,
                            ThemeColors.gradientEnd
                        )
                    )
                ),
            verticalArrangement = Arrangement.Top
        ) {
            FitSystemWindowSpace()
            // The back icon runs the same exit path as the system back button.
            TitleBar { this@ArticleInfoActivity.exitArticle() }

            // weight(1f) gives the scrolling article all the height left between the title bar and
            // the bottom banner, so the banner stays pinned below the text.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 0.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 标题
                Text(
                    text = viewModel.articleDetails.value.title,
                    modifier = Modifier.padding(start = 20.dp, top = 18.dp, end = 20.dp),
                    color = ThemeColors.textTitle,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    lineHeight = 30.sp,
                )
                // 原生小卡片广告（在黑名单中则不显示）
                if (isShouldShowNativeAd) {
                    val adModifier = Modifier.background(Color(0x0A000000))
                    Spacer(Modifier.height(14.dp))
                    SmallExpressAdView(expressAdsResult, adModifier)
                }
                // 正文
                Text(
                    text = viewModel.articleDetails.value.content,
                    modifier = Modifier.padding(start = 20.dp, top = 7.dp, end = 20.dp),
                    color = ThemeColors.textBody,
                    fontSize = 18.sp,
                    lineHeight = 26.sp,
                )

                // Keeps the last line of the body 20 dp above the end of the scroll area.
                Spacer(Modifier.fillMaxWidth().height(20.dp))
            }

            // 底部 Banner 广告
            BannerAdView()
        }
    }

    @Composable
    private fun TitleBar(onBack: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the icon responds to taps, not the whole 48 dp row.
            CustomImage(
                R.drawable.icon_back,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable {
                        onBack()
                    },
                contentDescription = ""
            )
        }
    }

    private fun exitArticle() {
        // 离开详情页：非回推入口、离场广告可用且入口广告未回调时显示离场插页，否则交给 MainActivity 处理
        val adsAllowed = isAdsAllowed(null, "main_quit_article_detail_standalone")
        // For example, a normal entry whose entry ad was never dismissed and whose exit placement
        // is allowed opens MiddleAdActivity. A recall entry, or one whose entry ad was dismissed,
        // goes to the main screen instead.
        if (adsAllowed && !intent.getBooleanExtra("key_is_from_recall", false) && !enterAdDismissed) {
            startActivity(
                Intent(
                    this,
                    MiddleAdActivity::class.java
                ).apply {
                    // MiddleAdActivity receives the placement name through "extra_page_name".
                    putExtra("extra_page_name", "main_quit_article_detail_standalone")
                }
            )
        } else {
            MainActivity.MainNavigator.start(this)
        }
        // 关闭当前页面
        finish()
    }

    /**
     * super.onBackPressed is never called, so leaving happens only through exitArticle's finish,
     * and back presses made while the cover shows are dropped entirely.
     */
    override fun onBackPressed() {
        // 加载遮罩显示期间不允许返回
        if (isCoverVisible.value) return
        this.exitArticle()
    }
}
