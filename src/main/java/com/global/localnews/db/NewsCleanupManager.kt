/*
 * Wraps NewsDao as one shared instance for reading, storing and pruning articles. clearOldNews
 * deletes articles older than seven days unless history, likes or posts still reference them. The
 * other methods pass straight through to the DAO.
 */
package com.global.localnews.db

import android.annotation.SuppressLint

/**
 * 清理过期新闻
 */
class NewsCleanupManager internal constructor(private val newsDao: NewsDao) {


    @SuppressLint("SuspiciousIndentation")
    fun clearOldNews() {
        // 定义“过期”时间：保留最近 7 天内的新闻
        runCatching {
            // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which still fits in an Int. runCatching
            // swallows any exception thrown by the delete.
            newsDao.deleteOutdated(System.currentTimeMillis() - 7 * 24 * 3600 * 1000)
        }
    }


    fun findNewsByNewsId(newsId: String): News? = newsDao.findByNewsId(newsId)

    fun insertNews(news: News): Long = newsDao.insertNews(news)

    fun insertAllNews(news: List<News>): List<Long> = newsDao.insertAllNews(ArrayList(news))

    /** Refreshes the body and counters of a stored article (note the DAO takes comments first). */
    fun updateCounts(newsId: String, fullContent: String, likeCount: Int, commentCount: Int) =
        newsDao.updateCounts(newsId, fullContent, commentCount, likeCount)

    fun findLocalNewsPage(
        countryCode: String, provinceCode: String, cityCode: String, categoryId: String,
        pageSize: Int, offset: Int, filter: String
    ): ArrayList<News> =
        newsDao.findLocalNewsPage(countryCode, provinceCode, cityCode, categoryId, pageSize, offset, filter)

    fun findLocalNewsBySources(
        countryCode: String, provinceCode: String, cityCode: String, categoryId: String,
        filter: String, pageSize: Int, offset: Int, sourceList: List<String>
    ): ArrayList<News> =
        newsDao.findLocalNewsBySources(countryCode, provinceCode, cityCode, categoryId, filter, pageSize, offset, sourceList)

    companion object {
        @Volatile
        private var INSTANCE: NewsCleanupManager? = null

        // Double-checked locking: the first call's newsDao is kept, and later calls get that same
        // instance whatever DAO they pass.
        fun getInstance(newsDao: NewsDao): NewsCleanupManager =
            INSTANCE ?: synchronized(this) { INSTANCE ?: NewsCleanupManager(newsDao).also { INSTANCE = it } }
    }
}
