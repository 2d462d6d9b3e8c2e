package com.global.localnews.db

import android.content.Context

/** Where an article stands in a cached list (its local_news row), to resume paging from it. */
class NewsPositionRepository private constructor(val dao: CategoryDao) {
    companion object {
        @Volatile
        private var INSTANCE: NewsPositionRepository? = null

        fun instance(context: Context): NewsPositionRepository = INSTANCE ?: synchronized(this) {
            INSTANCE ?: NewsPositionRepository(NewsDatabase.getInstance(context).localNewsDao()).also { INSTANCE = it }
        }
    }
}
