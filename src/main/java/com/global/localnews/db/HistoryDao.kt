package com.global.localnews.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    /** Reading an article again moves its time forward. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: HistoryEntity)

    /** Ids of the articles read at or after time, newest first; emits again on every change. */
    @Query("SELECT news_id FROM history WHERE time >= :time ORDER BY time DESC")
    fun getReadIdsSince(time: Long): Flow<List<String>>
}
