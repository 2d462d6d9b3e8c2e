/*
 * Holds the main screen's state in Compose-observable holders and fills it from three sources: the
 * local database (latest pressure, sugar and BMI rows and last-day pressure averages), the news
 * module (a paged health feed with ad rows mixed in) and the article API (category tabs). The feed
 * is one mixed list of News and AdItem entries. loadNewsData builds that list, then
 * loadNewsListNativeAd fills its ad rows as the UI asks, with pendingAds and pendingAdIndex
 * carrying state between a request and its load callback. Database stats load at construction and
 * again on each refreshDatabaseStats call.
 */
package com.monitor.kalmar.heartrate.function.main

import adsdk.AdsManager
import adsdk.NativeAdResult
import android.app.Activity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bmi.BmiRecord
import com.global.localnews.NewsModule
import com.zenralix.matrix.SystemInfo
import com.zenralix.theme.nano.HealthProto.ArticleInfo
import com.zenralix.theme.nano.HealthProto.CategoryListRequest
import com.zenralix.theme.nano.HealthProto.CategoryListResponse
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.ActivityAdLoadListener
import com.monitor.kalmar.heartrate.ads.BaseAdsViewModel
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.main.info.ArticleApi
import health.HealthRepository
import heartrecord.HeartRecordViewModel
import httpclient.NanoRetrofit
import com.global.localnews.db.News
import com.monitor.kalmar.heartrate.function.main.info.NewsClickHandler
import app.heartrate.dao.HeartRate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pressure.PressureRecord
import app.sugar.SugarRecord

class MainViewModel : BaseAdsViewModel() {
    val pageCounter = mutableIntStateOf(0)

    val countLiveData = MutableLiveData(0)

    val isRefreshing = mutableStateOf(false)
    val primaryRecord = mutableStateOf<HeartRate?>(null)
    val latestRecord = mutableStateOf<PressureRecord?>(null)
    val hasHistory = mutableStateOf(false)
    val showDetails = mutableStateOf(false)
    // The starting values follow the averages to their own slots (systolic 103, diastolic 75, pulse 74).
    val avgHeartRate = mutableIntStateOf(74)
    val avgSystolic = mutableIntStateOf(103)
    val avgDiastolic = mutableIntStateOf(75)
    val latestMeasurement = mutableStateOf<SugarRecord?>(null)
    val latestReading = mutableStateOf<BmiRecord?>(null)
    val adsEnabled = mutableStateOf(false)

    val nativeAd = mutableStateOf<NativeAdResult?>(null)

    val selectedCategoryId = mutableStateOf(0)
    val loadingLiveData = MutableLiveData(false)
    val repository = HealthRepository()

    /** The tracker tab's view model: the same object as repository. */
    val heartRecordViewModel: HeartRecordViewModel get() = repository

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so everything
     * refreshDatabaseStats touches, repository included, must stay declared above this block.
     */
    init {
        refreshDatabaseStats()
    }

    val categories = mutableStateListOf<TabInfo>()
    val articles = mutableStateListOf<ArticleInfo>()
    val selectedArticleIndex = mutableIntStateOf(0)

    /**
     * Holds News and AdItem entries in display order. Every change builds a new list and assigns
     * it, since changing the held list in place would not notify the state.
     */
    val listItems = mutableStateOf<List<Any>>(listOf())
    val isNewsLoading = mutableStateOf(false)
    val hasMoreNews = mutableStateOf(true)

    /**
     * loadNewsData treats 1 as a fresh load that replaces listItems and any other value as a
     * further page to append. Nothing in this class advances it.
     */
    val pageNumber = mutableIntStateOf(1)
    /**
     * The row the latest ad request should fill. A later loadNewsListNativeAd call overwrites it,
     * so an earlier request's result goes to the newer row or into pendingAds.
     */
    val pendingAdIndex = mutableIntStateOf(0)

    // Loaded native ads waiting for a free ad row
    @JvmField
    val pendingAds = ArrayList<NativeAdResult>()

    @JvmField
    val mainNewsPageKeys = listOf(
        "main_news_page1_native_express",
        "main_news_page2_native_express",
        "main_news_page3_native_express",
        "main_news_page4_native_express"
    )

    /**
     * Built on first use, so App.baseUrl must be set before requestArticleNames runs.
     */
    val infoApi: ArticleApi by lazy {
        NanoRetrofit.create(App.baseUrl).create(ArticleApi::class.java)
    }

    fun loadNewsData() {
        viewModelScope.launch {
            isNewsLoading.value = true

            // The fetch runs on the IO dispatcher, and the state updates after it run back in
            // viewModelScope's context. It asks for 20 "Health" items of the current page.
            val result = withContext(Dispatchers.IO) { NewsModule.getNewsList(
                AppLanguageHelper2.countryFromLanguage(),
                null,
                null,
                "Health",
                pageNumber.intValue,
                20,
                null,
                languageCode = AppLanguageHelper2.getLanguage()
            ) }

            hasMoreNews.value = result.hasNext
            val newItems = ArrayList<Any>()

            // On later pages the existing rows, ad rows included, are kept in front of the new
            // ones.
            if (pageNumber.intValue != 1) {
                newItems.addAll(listItems.value)
            }

            // index is the list size before this item is added, so earlier ad rows count. With
            // every ad allowed, page 1 goes: item 0; item 1 then a page1 ad at 2; items 3 and 4;
            // item 5 then a page2 ad at 6; and so on. Items 9 and 13 take page3 and page4, and 17,
            // 21 and later get a random key. Index 0 never matches, because (0 - 1) % 4 is -1 in
            // Kotlin.
            result.news?.forEach { news ->
                val index = newItems.size
                // An ad row follows the first item and then every fourth item
                val key = if (index == 1 || (index - 1) % 4 == 0) {
                    when (index) {
                        1 -> "main_news_page1_native_express"
                        else -> when ((index - 1) / 4) {
                            1 -> "main_news_page2_native_express"
                            2 -> "main_news_page3_native_express"
                            3 -> "main_news_page4_native_express"
                            else -> mainNewsPageKeys[Random.nextInt(mainNewsPageKeys.indices)]
                        }
                    }
                } else {
                    ""
                }

                newItems.add(news)
                // A key that isAdsAllowed rejects adds no row, which shifts the indices of later
                // items.
                if (key.isNotEmpty() && isAdsAllowed(null, key)) {
                    newItems.add(AdItem(key, null))
                }
            }

            listItems.value = newItems
            isNewsLoading.value = false
        }
    }

    fun loadNewsListNativeAd(index: Int, pageName: String, activity: Activity) {
        // Only an existing AdItem row can receive an ad. Out-of-range or non-ad indices are
        // ignored.
        if (index >= listItems.value.size || listItems.value[index] !is AdItem) return
        // A queued ad fills the row at once, oldest first. A new load still follows, and its
        // result is queued if the row is no longer an empty AdItem.
        if (pendingAds.isNotEmpty()) {
            val updated = listItems.value.toMutableList()
            val fill = pendingAds.removeAt(0)
            updated[index] = AdItem(pageName, fill.getAdView())
            listItems.value = updated
        }
        // Loading stops once two or more ads are waiting, which caps the queue.
        if (pendingAds.size >= 2) return
        pendingAdIndex.intValue = index
        // The callback reads pendingAdIndex when the ad arrives, not when it was requested. If
        // that row is missing or already holds a view, the ad is queued instead.
        val callback: (NativeAdResult) -> Unit = { result ->
            if (listItems.value.size > pendingAdIndex.intValue) {
                val current = listItems.value[pendingAdIndex.intValue]
                if (current is AdItem && current.adView == null) {
                    val replaced = listItems.value.toMutableList()
                    replaced[pendingAdIndex.intValue] = AdItem(pageName, result.getAdView())
                    listItems.value = replaced
                } else {
                    pendingAds.add(result)
                }
            } else {
                pendingAds.add(result)
            }
        }
        // These checks come after the queue fill, so a queued ad is still placed while offline or
        // with the placement disallowed.
        if (!isAdsAllowed(null, pageName) || !SystemInfo.isNetworkAvailable(activity)) return
        val loader = AdsManager.getWaterfallLoader(pageName)
        if (loader != null) {
            loader.setActivity(activity)
            loader.prepare()
            // The listener is attached before load so the result reaches callback.
            loader.setListener(ActivityAdLoadListener(activity, callback))
            loader.load()
        }
    }

    suspend fun requestArticleNames() {
        // Clearing first means the UI shows only the news tab until the response arrives.
        categories.clear()
        val newsLabel = AppLanguageHelper.mContext.getString(R.string.news_title)
        // The local news tab always comes first, with the fixed id 1111, ahead of any server
        // categories.
        categories.add(TabInfo(newsLabel, 1111))
        val request = CategoryListRequest().apply {
            langCode = AppLanguageHelper2.getLanguage()
        }

        val response = infoApi.getCategoryList(request)
        // If the call is unsuccessful or has no categories, only the news tab remains.
        if (response.isSuccess()) {
            val payload = response.data as CategoryListResponse?
            payload?.categories?.let { list ->
                val tabs = list.map {
                    TabInfo(it.name, it.id)
                }
                categories.addAll(tabs)
            }
        }
    }

    /** Opens a tapped news item of the info tab: its detail screen, whose "read full story" opens the web page. */
    fun gotoWebActivity(activity: Activity, news: News) {
        NewsClickHandler(activity)(news)
    }

    fun refreshDatabaseStats() {
        // Every query here runs on the calling thread, including the call from init.
        val db = AppDatabase.getDatabase(App.getInstance())

        val pressureRecords = db.getPressureDao().getAll()
        hasHistory.value = pressureRecords.isNotEmpty()
        // Newest first, so the first row is the latest reading.
        latestRecord.value = pressureRecords.getOrNull(0)

        val todayDate = Date()
        // The window is the last 24 hours from now, not the calendar day.
        val calendar = GregorianCalendar().apply {
            time = todayDate
            add(Calendar.DAY_OF_MONTH, -1)
        }

        // Averages cover the records of the last day
        val todayStart = calendar.time
        // The cutoff is compared in epoch milliseconds against each record's updateStamp.
        val todayRecords = pressureRecords.filter { it.updateStamp >= todayStart.time }

        var todaySystolic = 0
        var todayDiastolic = 0
        var todayPulse = 0

        todayRecords.forEach { record ->
            todaySystolic += record.systolicValue
            todayDiastolic += record.diastolicValue
            todayPulse += record.pulseValue
        }

        if (todayRecords.isNotEmpty()) {
            // Integer division truncates: systolic readings 120 and 125 give 245 / 2 = 122. With
            // no records in the window, the averages keep their previous values.
            avgSystolic.intValue = todaySystolic / todayRecords.size
            avgDiastolic.intValue = todayDiastolic / todayRecords.size
            avgHeartRate.intValue = todayPulse / todayRecords.size
        }

        val sugarRecords = db.getSugarDao().getAll()
        // getOrNull(0) yields null for an empty table instead of throwing.
        latestMeasurement.value = sugarRecords.getOrNull(0)

        val bmiRecords = db.getBmiDao().getAll()
        latestReading.value = bmiRecords.getOrNull(0)

        // loadLatestData must run before hasData and weekRecords are read on the next line.
        repository.loadLatestData()
        primaryRecord.value = if (repository.hasData.value) repository.weekRecords.value.firstOrNull() else null
    }
}
