/*
 * Keeps a cached news response in a DataStore and serves it to callers, refreshing it from the
 * news API. freshNews reads the cache and fetches through updateNews. It waits for that fetch when
 * nothing was ever cached and runs it in the background otherwise. It then returns the stories
 * whose ids are not in displayedIds. reportNewsAction adds an id to displayedIds before sending
 * its report, and updateNews keeps that list when it overwrites the cache, so stories already
 * shown stay filtered after a refresh. Each successful update also preloads the images of the
 * cached stories.
 */
package com.monitor.kalmar.heartrate.api

import android.content.Context

import com.zenralix.matrix.api.e
import com.zenralix.news.nano.NewsProto
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.recall.manager.RecallUtil
import com.monitor.kalmar.heartrate.function.recall.manager.entity.PreloadImageBean

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

import analytics.EventTracker

class NewsRepository(val context: Context) {

    /**
     * Copies the cached stories into a new mutable list; an absent news array yields an empty
     * list.
     */
    suspend fun allNewsList(): List<NewsProto.NewsInfo> {
        val newsList = mutableListOf<NewsProto.NewsInfo>()
        context.newsDataStore.data.first().news?.let {
            newsList.addAll(it)
        }
        return newsList
    }

    suspend fun clear() {
        // A new empty message: the stored one is not changed in place, so the write persists.
        context.newsDataStore.updateData { NewsProto.NewsResponse() }
    }

    suspend fun freshNews(limit: Int): List<NewsProto.NewsInfo> {
        var newsResponse = context.newsDataStore.data.first()
        // Empty news with ttl 0 is taken as never fetched, so the caller waits for the network.
        // Otherwise the refresh is launched as a child of the caller's job and is not awaited, so
        // the re-read below may still return the older cache.
        if (newsResponse.news.isEmpty() && newsResponse.ttl == 0L) {
            updateNews()
        } else {
            CoroutineScope(coroutineContext).launch {
                updateNews()
            }
        }
        newsResponse = context.newsDataStore.data.first()
        val newsList = mutableListOf<NewsProto.NewsInfo>()
        newsResponse.news?.let {
            newsList.addAll(it)
        }

        // Drops stories already recorded by reportNewsAction; take(limit) then keeps the first
        // limit of the rest, in cached order.
        val freshList = newsList.filter {
            !newsResponse.displayedIds.contains(it.id)
        }

        // 上报事件
        try {
            val map = mutableMapOf<String, String>()
            // When the list is empty but ttl is non-zero, no branch sets a state, and the event is
            // sent with an empty map.
            if (newsList.isEmpty() && newsResponse.ttl == 0L) {
                map["state"] = "cache_empty" // 缓存是空的
            } else if (newsList.isNotEmpty() && freshList.isEmpty()) {
                map["state"] = "exhausted" // 用尽，列表中的新闻都已展示过
            }
            if (freshList.isNotEmpty()) {
                map["state"] = "filled" // 还有未展示过的新闻
            }

            EventTracker.track("event_fetch_news_content", map, null)
        } catch (_: Exception) {
        }
        return freshList.take(limit)
    }

    /**
     * Returns null instead of propagating any exception raised while reading the store.
     */
    suspend fun getNewsFirstResponse(): NewsProto.NewsResponse? {
        return try {
            context.newsDataStore.data.first()
        } catch (_: Exception) {
            null
        }
    }


    suspend fun preloadImages() {
        // Keyed by imgUrl so that stories sharing an image give one request; a later story's
        // non-empty referer overwrites the header set by an earlier one.
        val request = linkedMapOf<String, PreloadImageBean>()
        allNewsList().forEach {
            val preloadImageBean = request.getOrPut(it.imgUrl) {
                PreloadImageBean(it.imgUrl)
            }
            val referer = it.referer
            if (!referer.isNullOrEmpty()) {
                preloadImageBean.headers["Referer"] = referer
            }
        }
        // RecallUtil.preloadImages is called on the main dispatcher.
        withContext(Dispatchers.Main) {
            RecallUtil.preloadImages(
                request.values.toSet()
            )
        }
    }

    suspend fun reportNewsAction(id: Long, newsId: String, templateId: Long, action: Int) {
        // action 为 1 或 2 时把该新闻id记入本地已展示列表
        if (action == 1 || action == 2) {
            context.newsDataStore.updateData { res ->
                NewsProto.NewsResponse().apply {
                    // 合并alreadyDisplayIds
                    val alreadyDisplayIds = mutableSetOf<Long>()

                    // The new id goes in first and the stored ids follow in their order, so across
                    // calls the array runs newest to oldest and the cap keeps the newest. Example:
                    // with 150 stored ids, the set gets the new id plus the first 100 stored ones,
                    // 101 in all; a repeated id adds nothing.
                    alreadyDisplayIds.add(id)

                    for (alreadyDisplayId in res.displayedIds) {
                        alreadyDisplayIds.add(alreadyDisplayId)
                        if (alreadyDisplayIds.size > 100) { // 超过100条后不再合并
                            break
                        }
                    }

                    // Only displayedIds changes; the other fields are copied from the stored
                    // message into the new one.
                    news = res.news
                    displayedIds = alreadyDisplayIds.toLongArray()
                    ttl = res.ttl
                    notificationStyleCharacterLimit = res.notificationStyleCharacterLimit
                }
            }
        }

        // 执行上报
        withContext(Dispatchers.IO) {
            try {
                val reportRequest = NewsProto.NewsReportRequest().apply {
                    this.id = id
                    this.newsId = newsId
                    this.templateId = templateId
                    this.action = action
                }

                val response = RecallNewsRepo.newsApi.reportNews(reportRequest)

                // Success needs a() to be true and b to be non-null; every other path throws with
                // c as its message and is turned into Result2.Error by the catch.
                if (response.a()) {
                    response.b?.let { it1 -> return@withContext Result2.Success(it1) }
                }
                throw Exception(response.c)
            } catch (e: Exception) {
                return@withContext Result2.Error(e)
            }
        }
    }

    suspend fun updateNews() {
        val newsRequest = NewsProto.NewsRequest()
        // Held outside the try so that the catch can add d and c to the failure event when the
        // call returned before failing.
        var response: e<NewsProto.NewsResponse>? = null

        val result = withContext(Dispatchers.IO) {
            try {
                newsRequest.apply {
                    countryCode = AppLanguageHelper2.countryFromLanguage()
                    // Province and city are sent empty; the failure event reports these request
                    // fields back.
                    provinceCode = ""
                    cityCode = ""
                    languageCode = AppLanguageHelper2.getLanguage()
                }
                val fetchNewsResp = RecallNewsRepo.newsApi.fetchNews(newsRequest)
                response = fetchNewsResp
                if (fetchNewsResp.a()) {
                    fetchNewsResp.b?.let {
                        return@withContext Result2.Success(it)
                    }
                }
                throw Exception(fetchNewsResp.c)
            } catch (e: Exception) {
                val params = mutableMapOf<String, Any>()
                response?.let {
                    params["code"] = it.d
                    val msg = it.c
                    if (null != msg) {
                        params["msg"] = msg
                    }
                }
                params["rCityCode"] = newsRequest.cityCode
                params["rProvinceCode"] = newsRequest.provinceCode
                params["rCountryCode"] = newsRequest.countryCode
                EventTracker.track(
                    "event_s_get_news_fail", params, null
                )
                // 统一封装异常
                return@withContext Result2.Error(e)
            }
        }
        when (result) {
            is Result2.Success -> {
                context.newsDataStore.updateData {
                    // The fetched message replaces the cache, but displayedIds is taken from the
                    // stored copy, so stories already shown stay filtered.
                    result.data.apply {
                        displayedIds = it.displayedIds
                    }
                }
                // Runs after the write, so allNewsList inside preloadImages sees the new stories.
                preloadImages()
            }

            is Result2.Error -> {
            }
        }
    }


}
