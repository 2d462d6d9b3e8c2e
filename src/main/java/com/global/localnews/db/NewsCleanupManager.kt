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
            // 7 × 24 × 3600 × 1000 = 604,800,000 ms, which fits in Int; any failure of the delete
            // is swallowed by runCatching.
            newsDao.deleteOutdated(System.currentTimeMillis() - 7 * 24 * 3600 * 1000)
        }
    }


    companion object {
        @Volatile
        private var INSTANCE: NewsCleanupManager? = null

    }
}
