package com.global.localnews.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The news cache: articles, their per-list index, followed and listed media, channels, likes,
 * dislikes, posts and read history. It holds nothing that can't be fetched again, so a schema
 * change simply rebuilds it.
 */
@Database(
    entities = [
        News::class, LocalNews::class, NewsMedia::class, MyChannel::class, LikeRecord::class,
        PostRecord::class, Dislike::class, HistoryEntity::class, FollowMedia::class],
    version = 1
)
abstract class NewsDatabase : RoomDatabase() {
    abstract fun newsDao(): NewsDao

    /** The local_news list index. */
    abstract fun localNewsDao(): CategoryDao

    /** Likes, dislikes, media and channels. */
    abstract fun dao(): NewsMediaDao

    abstract fun historyDao(): HistoryDao

    abstract fun followMediaDao(): FollowMediaDao

    companion object {
        @Volatile
        private var INSTANCE: NewsDatabase? = null

        /** One shared instance per process, on the application context. */
        @JvmStatic
        fun getInstance(context: Context): NewsDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    NewsDatabase::class.java,
                    "local_news.db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun instance(context: Context): NewsDatabase = getInstance(context)
    }
}
