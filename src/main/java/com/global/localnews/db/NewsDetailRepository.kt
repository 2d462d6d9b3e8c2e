package com.global.localnews.db

import android.content.Context

/** Stored articles for the detail screen, looked up by news id. */
class NewsDetailRepository private constructor(val dao: NewsDao) {
    companion object {
        @Volatile
        private var INSTANCE: NewsDetailRepository? = null

        fun instance(context: Context): NewsDetailRepository = INSTANCE ?: synchronized(this) {
            INSTANCE ?: NewsDetailRepository(NewsDatabase.getInstance(context).newsDao()).also { INSTANCE = it }
        }
    }
}
