/*
 * Drives a news detail screen. loadData gets one article from the passed object, the local cache
 * or the network, splits its text into measured line blocks mixed with ad slots, and posts them
 * through LiveData. It then fetches the list items that follow that article, and loadMore fetches
 * further pages. Both list paths drop IDs held in cachedNewsIds, mark each item's record and read
 * state, and interleave small ad items. pageNumber is shared state: loadRecommendData sets it, and
 * both list loaders advance it after a non-empty page.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import android.text.DynamicLayout
import android.text.TextPaint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.global.localnews.NewsListResult
import com.global.localnews.NewsLoadType
import com.global.localnews.NewsModule
import com.global.localnews.db.HistoryEntity
import com.global.localnews.db.News
import com.global.localnews.db.NewsDatabase
import com.global.localnews.db.NewsDetailRepository
import com.global.localnews.db.NewsPositionRepository
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.newsdetail.data.CommentBean
import com.monitor.kalmar.heartrate.function.newsdetail.data.ContentBean
import com.monitor.kalmar.heartrate.function.newsdetail.data.ReadFullStoryBean
import com.monitor.kalmar.heartrate.function.newsdetail.data.SmallAdItemBean
import com.monitor.kalmar.heartrate.function.newsdetail.records.LocalRecordManager
import coil.size.h
import storage.KeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

class NewsMainViewModel : ViewModel() {

    val contentItemsLive: MutableLiveData<List<Any>> = MutableLiveData()
    val moreItemsLive: MutableLiveData<List<Any>> = MutableLiveData()
    /**
     * Receives the newsId of each record emitted by the dislikeList flow, the same IDs that fill
     * cachedNewsIds.
     */
    val favoriteIdsLive: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Receives the article IDs read in the last fifteen days, as emitted by the history query.
     */
    val historyTitlesLive: MutableLiveData<List<String>> = MutableLiveData()
    val newsLive: MutableLiveData<News> = MutableLiveData()
    val singleItemLive: MutableLiveData<CommentBean> = MutableLiveData()
    /**
     * Starts at 0. loadData posts 2 once an article is shown and 1 when no article was found.
     */
    val loadStateLive: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Only loadMore sets this, and only to true, when the fetched page is not the last.
     */
    val hasMoreLive: MutableLiveData<Boolean> = MutableLiveData()
    val recommendShownLive: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Gates insertAds. When false, list batches are posted without ad items.
     */
    var adsEnabled: Boolean = false
    /**
     * Running list index across all batches, including inserted ads. It starts at -1 so the first
     * item gets index 0.
     */
    private val insertCounter = AtomicInteger(-1)
    /**
     * List index at which insertAds places the next ad item.
     */
    private var nextAdPosition: AtomicInteger = AtomicInteger(-1)

    /**
     * The page fetchNewsPage requests. loadRecommendData sets it, and every non-empty list page
     * increments it.
     */
    val pageNumber = AtomicInteger(1)
    /**
     * Gates addRecommendAd, which places ad slots inside the article body.
     */
    var adSlotEnabled: Boolean = false
    private var adRotateIndex: Int = 0

    /**
     * Four placement names that addRecommendAd cycles through in order.
     */
    private val mAdsPageName: List<String> by lazy {
        RecallAdsManager.instance
        listOf(
            "news_details_page1_native_express",
            "news_details_page2_native_express",
            "news_details_page3_native_express",
            "news_details_page4_native_express"
        )
    }

    /**
     * Replaced wholesale with a new set on each emission rather than mutated, so readers on IO
     * threads always see a complete set.
     */
    @Volatile
    private var cachedNewsIds: java.util.HashSet<String> = java.util.HashSet()

    @Volatile
    var recentNewsIds: java.util.HashSet<String> = java.util.HashSet()

    @Volatile
    var blockedIds: java.util.HashSet<String> = java.util.HashSet()

    init {
        // Each dislikeList emission rebuilds cachedNewsIds. List loads that run afterwards then
        // skip those articles, and collectLatest drops work for an older emission once a newer one
        // arrives.
        viewModelScope.launch(Dispatchers.IO) {
            if (!LocalRecordManager.records.isInitialized()) {
                LocalRecordManager.getLikedIdSet()
            }
            LocalRecordManager.dislikeList().collectLatest { records ->
                cachedNewsIds = HashSet<String>().also { ids ->
                    records.forEach { ids.add(it.newsId) }
                }
                favoriteIdsLive.postValue(records.map { it.newsId })
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Collects IDs read since now minus fifteen days (86,400,000 ms per day). The window
            // start is fixed when the query is built.
            NewsDatabase.instance(App.getInstance())
                .historyDao()
                .getReadIdsSince(System.currentTimeMillis() - 86_400_000L * 15)
                .collectLatest { rows ->
                    recentNewsIds = HashSet(rows)
                    historyTitlesLive.postValue(rows)
                }
        }
    }

    /**
     * The first call reads the start position (default 1). Each later call moves past the current
     * ad by the interval plus one: 1, then 1+1+3=5, then 9.
     */
    private fun updateAdPosition(isFirst: Boolean) {
        if (isFirst) {
            nextAdPosition.set(
                KeyValueStore.get(App.getInstance()).prefs().getInt("news_recommend_first_ad_position", 1)
            )
        } else {
            nextAdPosition.set(
                nextAdPosition.get() + 1 + KeyValueStore.get(App.getInstance()).prefs().getInt("news_recommend_ad_interval_lines", 3)
            )
        }
    }

    /**
     * Walks the items, giving each one the next counter index and inserting an ad where the index
     * matches nextAdPosition. For a first batch only nextAdPosition is reset. Example: items A to
     * E with defaults give A, ad, B, C, D, ad, E.
     */
    private fun insertAds(items: List<Any>, isFirstBatch: Boolean): List<Any> {
        if (items.isEmpty() || !adsEnabled) {
            return items
        }
        if (isFirstBatch) {
            updateAdPosition(true)
        }
        val result = ArrayList<Any>()
        for (item in items) {
            val index = insertCounter.incrementAndGet()
            if (index == nextAdPosition.get()) {
                result.add(SmallAdItemBean("", true))
                // The extra increment gives the ad its own index, so the interval counts the ad's
                // slot as well as the articles.
                insertCounter.incrementAndGet()
                updateAdPosition(false)
            }
            result.add(item)
        }
        return result
    }

    private fun addRecommendAd(target: ArrayList<Any>) {
        if (!adSlotEnabled) {
            return
        }
        // Example: with four names, the fifth call wraps back to the first name.
        val adItem = SmallAdItemBean(mAdsPageName[adRotateIndex], false)
        adRotateIndex = (adRotateIndex + 1) % mAdsPageName.size
        target.add(adItem)
    }

    /**
     * Shows the article first, then refreshes it and loads recommendations, all on the IO
     * dispatcher.
     */
    fun loadData(intentNews: News?, id: String?, category: String, followMedias: ArrayList<String>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The passed article's id wins over the id argument.
            val newsId = intentNews?.id ?: id ?: ""

            // Try to load from cache first
            val cached = intentNews ?: NewsDetailRepository.instance(NewsModule.context).dao.getNews(newsId)

            val news = if (cached != null) {
                cached
            } else {
                NewsModule.getNewsDetail(newsId)
            }

            val contentItems = ArrayList<Any>()
            if (news != null) {
                // With no content, the description is promoted when it is at least contentLength
                // characters. With the flag on, it is also promoted when it wraps to ten or more
                // lines at the screen text width.
                if (news.content.isNullOrEmpty()) {
                    // Use the description as content when it is long enough
                    if (news.description.length >= news.contentLength) {
                        news.content = news.description
                    }

                    if (ConfigFlags.isFirstAdShown) {
                        val layout = h.J(
                            news.description,
                            createTextPaint(),
                            measureContentWidth().toInt()
                        )
                        if (layout.lineCount >= 10) {
                            news.content = news.description
                        }
                    }
                }

                // A failed history write is swallowed so the article still displays.
                try {
                    NewsDatabase.instance(App.getInstance()).historyDao().insert(
                        HistoryEntity(news.id, System.currentTimeMillis())
                    )
                } catch (ignored: Throwable) {
                }

                // Sets read, record and follow state on the object before it is posted.
                markRecordState(news)

                if (news.content.isNotEmpty()) {
                    contentItems.addAll(buildParagraphs(news))
                } else {
                    // Without content, show the first lines of the description
                    val layout = h.J(news.description, createTextPaint(), measureContentWidth().toInt())
                    // Shows at most the first five lines of the description as one block.
                    val end = min(5, layout.lineCount)
                    val list = ArrayList<Any>()
                    appendLineSlice(layout, news.description, list, 0, end)
                    contentItems.addAll(list)
                }

                loadStateLive.postValue(2)
                newsLive.postValue(news)
                contentItemsLive.postValue(contentItems)

                // With a cached copy, a child coroutine refetches it. If the first copy had no
                // content, the paragraphs are rebuilt from the fresh copy; otherwise a CommentBean
                // carries the fresh copy. Recommendations load afterwards either way, and they use
                // the cached copy when the refetch returns null.
                if (cached != null) {
                    // Refresh the cached news from the network, then load recommendations
                    launch {
                        val fresh = NewsModule.getNewsDetail(newsId)
                        if (fresh == null) {
                            loadRecommendData(category, news, followMedias)
                            return@launch
                        }
                        markRecordState(fresh)
                        newsLive.postValue(fresh)
                        if (news.content.isNullOrEmpty()) {
                            contentItemsLive.postValue(buildParagraphs(fresh))
                        } else {
                            singleItemLive.postValue(CommentBean(fresh))
                        }
                        loadRecommendData(category, fresh, followMedias)
                    }
                } else {
                    loadRecommendData(category, news, followMedias)
                }
            } else {
                withContext(Dispatchers.Main) {
                    loadStateLive.postValue(1)
                }
            }
        }
    }

    /**
     * Fetches the current page, drops IDs in cachedNewsIds, marks record and read state, and then
     * posts the items with ads inserted.
     */
    fun loadMore(category: String, followMedias: ArrayList<String>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = fetchNewsPage(category, followMedias) ?: return@launch
            // r is null only when the response has no list at all.
            val r: ArrayList<News>? = data.newsList?.let { items ->
                val list = ArrayList<News>()
                items.forEach { item ->
                    if (!cachedNewsIds.contains(item.id)) {
                        list.add(item)
                    }
                }
                list
            }
            r?.forEach { item ->
                item.hasLocalRecord = LocalRecordManager.containsRecord(item.id)
            }
            r?.forEach { item ->
                item.isRead = recentNewsIds.contains(item.id)
            }
            withContext(Dispatchers.Main) {
                if (r.isNullOrEmpty()) {
                    // An empty or missing page posts null, and the page number does not advance.
                    moreItemsLive.postValue(null)
                    return@withContext
                }
                pageNumber.incrementAndGet()
                moreItemsLive.postValue(insertAds(r, false))
                if (!data.isEnd) {
                    hasMoreLive.postValue(true)
                }
            }
        }
    }

    /**
     * Sets the starting page from the article's stored position in the cached list, then posts
     * only the list items that come after the article.
     */
    private fun loadRecommendData(category: String, news: News, followMedias: ArrayList<String>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // This is the same AtomicInteger as pageNumber, so setting it changes the page
            // fetchNewsPage reads.
            val currentPage = pageNumber

            // Calculate starting page from the position of the news in the cached list (the lists are
            // cached under the country, as the news tab stores them)
            val language = AppLanguageHelper2.countryFromLanguage()
            val firstIndex = NewsPositionRepository.instance(NewsModule.context).dao
                .queryPosition(language, "", "", category, news.id)

            // Example: 45 cached items before the position gives (45+1)/20+1 = 3. A position of 0
            // or less restarts at page 1.
            if (firstIndex > 0) {
                val count = NewsModule.countCachedNews(language, "", "", category, firstIndex)
                // page size is 20
                currentPage.set((count + 1) / 20 + 1)
            } else {
                currentPage.set(1)
            }

            val response = fetchNewsPage(category, followMedias) ?: return@launch
            val dataPairs = response.newsList
            // indexOf relies on News equality. If the article is absent, -1 keeps every item,
            // because every index is greater than -1.
            val currentIndex = dataPairs?.indexOf(news) ?: -1

            var filtered: ArrayList<News>? = dataPairs?.let { list ->
                val temp = ArrayList<News>()
                var index = 0
                list.forEach { item ->
                    if (index > currentIndex) {
                        temp.add(item)
                    }
                    index++
                }
                val result = ArrayList<News>()
                temp.forEach {
                    if (!cachedNewsIds.contains(it.id)) result.add(it)
                }
                result
            }
            filtered?.forEach { item ->
                item.hasLocalRecord = LocalRecordManager.containsRecord(item.id)
            }
            filtered?.forEach { item ->
                item.isRead = recentNewsIds.contains(item.id)
            }
            // Nothing is posted and the page does not advance when no items remain.
            if (filtered.isNullOrEmpty()) return@launch
            pageNumber.incrementAndGet()
            // This is treated as the first batch, so the ad position restarts from the stored
            // start value.
            moreItemsLive.postValue(insertAds(filtered, true))
            recommendShownLive.postValue(true)
        }
    }

    /**
     * Requests one page of 20 items in cache load mode. A non-null mediaIds is used as given, even
     * when empty; only null falls back to every followed media stored locally.
     */
    private suspend fun fetchNewsPage(category: String, mediaIds: ArrayList<String>?): NewsListResult? {
        val language = AppLanguageHelper2.getLanguage()
        val mediaList = ArrayList<String>()
        // Use follow media list if provided, else the locally followed media
        if (mediaIds != null) {
            mediaList.addAll(mediaIds)
        } else {
            val follows = NewsDatabase.instance(App.getInstance()).followMediaDao().getAll()
            mediaList.addAll(follows.map { it.mediaId })
        }
        return NewsModule.getNewsList(
            AppLanguageHelper2.countryFromLanguage(),
            "",
            "",
            category,
            pageNumber.get(),
            20,
            mediaList.toList(),
            languageCode = language,
            loadType = NewsLoadType.CACHE
        )
    }

    /**
     * Runs database queries, so callers stay on the IO dispatcher. Follow state is set by scanning
     * all followed media for the article's mediaId.
     */
    private fun markRecordState(news: News) {
        news.isRead = true
        news.hasLocalRecord = LocalRecordManager.containsRecord(news.id)
        val media = NewsDatabase.instance(App.getInstance()).followMediaDao()
        val follows = media.getAll()
        val isFollowed = follows.any { it.mediaId == news.mediaId }
        news.isFollowed = isFollowed
    }

    private fun buildParagraphs(data: News): ArrayList<Any> {
        val result = ArrayList<Any>()
        val paint = createTextPaint()
        val width = measureContentWidth().toInt()
        val text = data.content
        val layout = h.J(text, paint, width)
        val buffer = ArrayList<Any>()
        val totalLines = layout.lineCount
        val readMoreCount = KeyValueStore.get(App.getInstance()).prefs().getInt("key_m_l_count", 30)
        val moduleEnd = min(5, totalLines)

        appendLineSlice(layout, text, buffer, 0, moduleEnd)
        addRecommendAd(buffer)

        // Five lines or fewer fit in the first slice, so the marker reports no more text.
        if (totalLines <= 5) {
            if (ConfigFlags.isFirstAdShown) {
                buffer.add(ReadFullStoryBean(false))
            }
        } else {
            val remaining = totalLines - 5
            if (ConfigFlags.isFirstAdShown) {
                val end = 5 + min(5, remaining)
                appendLineSlice(layout, text, buffer, 5, end)
                val hasMore = remaining > 5
                if (ConfigFlags.isFirstAdShown) {
                    buffer.add(ReadFullStoryBean(hasMore))
                }
            } else {
                val full = remaining / readMoreCount
                for (i in 0 until full) {
                    val start = 5 + i * readMoreCount
                    val end = start + readMoreCount
                    appendLineSlice(layout, text, buffer, start, end)
                    addRecommendAd(buffer)
                }
                val rest = remaining % readMoreCount
                if (rest > 0) {
                    appendLineSlice(layout, text, buffer, totalLines - rest, totalLines)
                }
            }
        }
        result.addAll(buffer)
        return result
    }

    private fun createTextPaint(): TextPaint {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The text size matches the content dimension so line
        // breaks match the screen.
        val paint = TextPaint(1)
        paint.textSize = App.getInstance().resources.getDimension(R.dimen.news_content_text_size)
        return paint
    }

    /**
     * Example: a 1080 px screen with a 48 px margin gives 1080 − 96 = 984 px.
     */
    private fun measureContentWidth(): Float {
        return App.getInstance().resources.displayMetrics.widthPixels.toFloat() -
            App.getInstance().resources.getDimension(R.dimen.news_content_margin) * 2
    }

    /**
     * end is an exclusive line index. When end equals lineCount, getLineStart returns the text
     * length, so the last line is included.
     */
    private fun appendLineSlice(layout: DynamicLayout, text: String, target: ArrayList<Any>, start: Int, end: Int) {
        val startCharIndex = layout.getLineStart(start)
        val endCharIndex = layout.getLineStart(end)

        val sub = text.subSequence(startCharIndex, endCharIndex)
        // Trim trailing whitespace
        var trimmed: CharSequence? = null
        // Check from end backwards
        var i = sub.length - 1
        // Scans back from the end for the last non-whitespace character. A slice that is all
        // whitespace becomes an empty block, which is still added.
        while (i >= 0) {
            if (!sub[i].isWhitespace()) {
                trimmed = sub.subSequence(0, i + 1)
                break
            }
            i--
        }
        if (trimmed == null) {
            trimmed = ""
        }
        target.add(ContentBean(trimmed))
    }

    /**
     * The flag is read from preferences on every access (default true), so a change takes effect
     * on the next load.
     */
    companion object ConfigFlags {
        val isFirstAdShown: Boolean
            get() = KeyValueStore.get(App.getInstance()).prefs().getBoolean("key_nd_r_f_s", true)
    }
}
