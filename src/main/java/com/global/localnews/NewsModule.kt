/*
 * Serves news lists, news details, channels and media lists from the remote API and mirrors list
 * results into a local database. getNewsList picks network or cache by loadType and falls back to
 * the other source when the first yields nothing usable. A successful network page is saved twice:
 * as News rows, and as LocalNews rows keyed by location, disId and sort text, which
 * getCachedNewsList later pages through. A first page replaces the matching list rows. context
 * must be set before either lazy repository is first used, and baseUrl before url is read.
 */
package com.global.localnews

import android.content.Context
import com.global.localnews.api.NewsRepo
import com.global.localnews.db.LocalNews
import com.global.localnews.db.LocalNewsRepository
import com.global.localnews.db.News
import com.global.localnews.db.NewsCleanupManager
import com.global.localnews.db.NewsDatabase
import com.zenralix.localnews.nano.LocalNewsProto.ChannelRequest
import com.zenralix.localnews.nano.LocalNewsProto.ChannelResponse
import com.zenralix.localnews.nano.LocalNewsProto.CityInfo
import com.zenralix.localnews.nano.LocalNewsProto.ForyouNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.HotNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.LatestNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.LocalNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.MediaNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.MediaRequest
import com.zenralix.localnews.nano.LocalNewsProto.MediaResponse
import com.zenralix.localnews.nano.LocalNewsProto.NewsDetailRequest
import com.zenralix.localnews.nano.LocalNewsProto.PageInfo
import com.zenralix.localnews.nano.LocalNewsProto.RelatedNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.RollingNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.SearchNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.TopMediaListNewsRequest

/**
 * Carries no instance state; all behaviour and shared state live in the companion object.
 */
class NewsModule {

    companion object {
        /**
         * Read the first time either lazy repository below is built, so it must be assigned
         * beforehand or that first access throws.
         */
        lateinit var context: Context
        var pendingLocale: String? = null

        /** Base URL of the news API; App sets it at start, before the first request. */
        lateinit var baseUrl: String
        /**
         * Only forwards the lateinit field, so reading it before baseUrl is assigned throws as
         * well.
         */
        val url: String
            get() = baseUrl

        /**
         * Both lazies take their DAO from NewsDatabase.getInstance(context); SYNCHRONIZED makes
         * concurrent first callers share one built instance instead of each building its own.
         */
        private val localNewsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocalNewsRepository.getInstance(NewsDatabase.getInstance(context).localNewsDao())
        }

        private val newsCleanupManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NewsCleanupManager.getInstance(NewsDatabase.getInstance(context).newsDao())
        }

        /**
         * Nulls become "", the same substitution every cache read and write in this object
         * applies, so a null city and an empty city address the same cached rows.
         */
        private fun cityInfo(n: String?, p: String?, c: String?): CityInfo = CityInfo().apply {
            nation = n ?: ""
            province = p ?: ""
            city = c ?: ""
        }

        /**
         * pageNum is 1-based wherever a caller pages, matching the offset arithmetic in
         * getCachedNewsList; the single-shot requests below pass 0, 0.
         */
        private fun pageInfo(num: Int, size: Int): PageInfo = PageInfo().apply {
            pageNum = num
            pageSize = size
        }


        /**
         * Applies the same null-to-"" mapping as the writes in getNewsListFromNet, so the location
         * keys line up with stored LocalNews rows.
         */
        fun countCachedNews(nation: String?, province: String?, city: String?, disId: String, news: Long): Int {
            return localNewsRepository.countBeforeId(
                nation ?: "", province ?: "", city ?: "", disId, news)
        }

        /**
         * Always asks the network; the cached row is read only to choose between updating and
         * inserting. If the response carries no news, the result is null even when a cached copy
         * exists.
         */
        suspend fun getNewsDetail(newsId: String): News? {
            val cachedNews = newsCleanupManager.findNewsByNewsId(newsId)

            val req = NewsDetailRequest().apply {
                id = newsId
            }
            val resp = NewsRepo.getNewsApi().newsDetail(req)
            return if (resp.successData?.news != null) {
                val remoteNews = News.fromInfo(resp.successData!!.news)
                if (cachedNews != null) {
                    // An existing row keeps its other columns; only the full content and the like
                    // and comment counts are refreshed from the response.
                    newsCleanupManager.updateCounts(newsId, remoteNews.fullContent, remoteNews.likeCount, remoteNews.commentCount)
                } else {
                    newsCleanupManager.insertNews(remoteNews)
                }
                remoteNews
            } else null
        }

        suspend fun getNewsList(
            nation: String? = "",
            province: String? = "",
            city: String? = "",
            disId: String,
            pageNum: Int = 1,
            pageSize: Int = 20,
            sourceIds: List<String>? = emptyList(),
            key: String? = "",
            disIdList: List<String>? = emptyList(),
            sortField: NewsParcelable? = null,
            languageCode: String? = null,
            loadType: NewsLoadType = NewsLoadType.NET
        ): NewsResult {
            // CACHE tries the database first and goes to the network only when the cache page is
            // empty. Every other loadType, including the default NET, does the reverse. Example:
            // NET with pageNum 2 and pageSize 20 fails remotely, so the cache is read at offset
            // 20.
            if (loadType == NewsLoadType.CACHE) {
                val cacheResult = getCachedNewsList(
                    nation, province, city, disId, pageNum, pageSize, sourceIds, sortField)
                if (cacheResult.success) return cacheResult
                return getNewsListFromNet(
                    nation, province, city, disId, pageNum, pageSize, sourceIds, key,
                    disIdList, sortField, languageCode)
            }
            val netResult = getNewsListFromNet(
                nation, province, city, disId, pageNum, pageSize, sourceIds, key,
                disIdList, sortField, languageCode)
            if (netResult.success) return netResult
            return getCachedNewsList(
                nation, province, city, disId, pageNum, pageSize, sourceIds, sortField)
        }

        /**
         * Never calls the network. A non-empty page is returned with hasNext forced to true, so a
         * caller keeps paging until a page comes back empty and is reported as a failure.
         */
        fun getCachedNewsList(
            nation: String?, province: String?, city: String?, categoryId: String,
            pageNum: Int, pageSize: Int, sourceIds: List<String>?, sortField: NewsParcelable?
        ): NewsResult {
            // Converts the 1-based page to a row offset: pageNum 3 with pageSize 20 skips 40 rows.
            val offset = (pageNum - 1) * pageSize
            // Sources filter the page only for medias-news with a non-empty sourceIds. Otherwise
            // the whole category is paged and sourceIds are ignored. sortField's string form must
            // match the sort text stored when the page was written.
            val cachedNews = if (categoryId == "medias-news" && !sourceIds.isNullOrEmpty()) {
                newsCleanupManager.findLocalNewsBySources(
                    nation ?: "", province ?: "", city ?: "",
                    categoryId, sortField?.toString() ?: "", pageSize, offset, sourceIds)
            } else {
                newsCleanupManager.findLocalNewsPage(
                    nation ?: "", province ?: "", city ?: "",
                    categoryId, pageSize, offset, sortField?.toString() ?: "")
            }
            return if (cachedNews.isNotEmpty()) {
                NewsResult(cachedNews, true, true)
            } else {
                NewsResult(null, false, false)
            }
        }

        suspend fun getNewsListFromNet(
            nation: String?, province: String?, city: String?, disId: String,
            pageNum: Int, pageSize: Int, sourceIds: List<String>?, key: String?,
            disIdList: List<String>?, sortField: NewsParcelable?, languageCode: String?
        ): NewsResult {
            // Copies disIdList so a null list is sent as an empty array rather than left unset.
            val disIds = arrayListOf<String>()
            disIdList?.let { disIds.addAll(it) }
            val sort = sortField?.toString()

            // Each known disId selects its own endpoint; any other value is treated as a channel
            // and goes through NewsRepo.instance. hot_word_news and hot_news share the hot
            // endpoint, and only the former sets dateRange to 3. Search sends neither sort nor
            // disIdList.
            val resp = when (disId) {
                "hot_word_news" -> NewsRepo.getNewsApi().hotNews(
                    HotNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        dateRange = 3
                        this.languageCode = languageCode
                    }
                )
                "rolling-news" -> NewsRepo.getNewsApi().rollingNews(
                    RollingNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        this.languageCode = languageCode
                    }
                )
                "search" -> NewsRepo.getNewsApi().search(
                    SearchNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        query = key ?: ""
                        this.languageCode = languageCode
                    }
                )
                "hot_news" -> NewsRepo.getNewsApi().hotNews(
                    HotNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        this.languageCode = languageCode
                    }
                )
                "latest_news" -> NewsRepo.getNewsApi().latestNews(
                    LatestNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        this.disIdList = disIds.toTypedArray()
                        filter = sort ?: ""
                        this.languageCode = languageCode
                    }
                )
                "medias-news" -> {
                    val srcIds = mutableListOf<String>()
                    sourceIds?.let { srcIds.addAll(it) }
                    NewsRepo.getNewsApi().mediasNews(
                        MediaNewsRequest().apply {
                            cityInfo = cityInfo(nation, province, city)
                            pageInfo = pageInfo(pageNum, pageSize)
                            sourceIdList = srcIds.toTypedArray()
                            filter = sort ?: ""
                            this.languageCode = languageCode
                        }
                    )
                }
                "for_you_news" -> NewsRepo.getNewsApi().forYouNews(
                    ForyouNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        this.disIdList = disIds.toTypedArray()
                        filter = sort ?: ""
                        this.languageCode = languageCode
                    }
                )
                "local_news" -> NewsRepo.getNewsApi().localNews(
                    LocalNewsRequest().apply {
                        cityInfo = cityInfo(nation, province, city)
                        pageInfo = pageInfo(pageNum, pageSize)
                        this.disIdList = disIds.toTypedArray()
                        filter = sort ?: ""
                        this.languageCode = languageCode
                    }
                )
                else -> {
                    NewsRepo.instance.getChannelNewsList(
                        nation, province, city, pageNum, pageSize, disIds, disId, sort, languageCode)
                }
            }

            // A call that reports success without a body is still treated as a failure, which lets
            // getNewsList fall back to the cache.
            return if (resp.isSuccess() && resp.successData != null) {
                val newsList = mutableListOf<News>()
                newsList.addAll(resp.successData!!.news.map { News.fromInfo(it) })
                if (newsList.isNotEmpty()) {
                    // On the first page, old list rows for this location, disId and sort are
                    // deleted and clearOldNews runs before the insert, so later pages append to a
                    // fresh first page. An empty first page skips this step and leaves the
                    // previous cache untouched.
                    if (pageNum == 1) {
                        localNewsRepository.deleteByFilter(
                            nation ?: "", province ?: "", city ?: "", disId, sort ?: "")
                        newsCleanupManager.clearOldNews()
                    }
                    newsCleanupManager.insertAllNews(newsList)
                    // Search results are kept as News rows but get no LocalNews rows, so
                    // getCachedNewsList can never replay a search.
                    if (disId != "search") {
                        localNewsRepository.insertAll(
                            newsList.map {
                                LocalNews(
                                    null, it.id, disId, nation ?: "", province ?: "", city ?: "", sort ?: ""
                                )
                            }
                        )
                    }
                }
                // hasNext comes from the server, and success is true even when the page was empty.
                NewsResult(newsList, resp.successData!!.hasNext, true)
            } else {
                NewsResult(null, false, false)
            }
        }

        /**
         * Sends an empty location and a null language; any unsuccessful response yields null
         * instead of throwing.
         */
        suspend fun getChannelList(): ChannelResponse? {
            val channelReq = ChannelRequest().apply {
                cityInfo = cityInfo("", "", "")
                languageCode = null
            }
            return NewsRepo.getNewsApi().channels(channelReq).takeIf { it.isSuccess() }?.successData
        }

        /**
         * Page 0 with size 0 is sent as is, with the same empty location and null language as
         * getChannelList.
         */
        suspend fun getMediaList(): MediaResponse? {
            val mediaReq = MediaRequest().apply {
                cityInfo = cityInfo("", "", "")
                pageInfo = pageInfo(0, 0)
                languageCode = null
            }
            return NewsRepo.getNewsApi().medias(mediaReq).takeIf { it.isSuccess() }?.successData
        }

        suspend fun getRelatedNewsList(): NewsResult {
            val relatedReq = RelatedNewsRequest().apply {
                pageInfo = pageInfo(0, 0)
                id = null
            }
            // Results are stored as News rows only, with no LocalNews rows, so getCachedNewsList
            // never returns them.
            val resp = NewsRepo.getNewsApi().relatedNews(relatedReq)
            return if (resp.isSuccess() && resp.successData != null) {
                val newsList = mutableListOf<News>()
                newsList.addAll(resp.successData!!.news.map { News.fromInfo(it) })
                if (newsList.isNotEmpty()) {
                    if (0 == 1) {
                        newsCleanupManager.clearOldNews()
                    }
                    newsCleanupManager.insertAllNews(newsList)
                }
                NewsResult(newsList, resp.successData!!.hasNext, true)
            } else {
                NewsResult(null, false, false)
            }
        }

        suspend fun getTopMediaNewsList(): TopMediaNewsResult {
            val topMediaReq = TopMediaListNewsRequest().apply {
                cityInfo = cityInfo("", "", "")
                pageInfo = pageInfo(0, 0)
                newsCount = 0
                languageCode = null
            }
            // The same empty location and null language as getChannelList, with page and newsCount
            // left at 0.
            val resp = NewsRepo.getNewsApi().topMediasNews(topMediaReq)
            return if (resp.isSuccess() && resp.successData != null) {
                val newsList = mutableListOf<News>()
                // Flattens the news of every media group into one list for storage, so a group's
                // items lose their grouping in the database.
                newsList.addAll(resp.successData!!.infoList.map { it.news.toList() }
                    .flatten().map { News.fromInfo(it) })
                if (newsList.isNotEmpty()) {
                    if (0 == 1) {
                        newsCleanupManager.clearOldNews()
                    }
                    newsCleanupManager.insertAllNews(newsList)
                }
                // Converts each group's news again for the result, so the returned News objects
                // are separate instances from the ones passed to insertAllNews, and the grouping
                // by media is kept.
                TopMediaNewsResult(
                    resp.successData!!.infoList.map {
                        TopMediaItem(
                            it.mediaInfo,
                            it.news.map { news -> News.fromInfo(news) }
                        )
                    },
                    true
                )
            } else {
                // Failure gives a null list with success false; unlike the list methods, there is
                // no cache fallback here.
                TopMediaNewsResult(null, false)
            }
        }

    }
}
