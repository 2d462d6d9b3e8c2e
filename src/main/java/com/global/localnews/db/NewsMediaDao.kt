/*
 * Room access to the like_records, dislike, news_media and my_channel tables. The plain default
 * methods at the end only forward to the annotated queries.
 */
package com.global.localnews.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface NewsMediaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLikeRecord(likeRecord: LikeRecord)

    /**
     * IGNORE keeps an existing conflicting dislike and returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDislike(dislike: Dislike): Long

    @Query("DELETE FROM news_media")
    fun deleteAllNewsMedia()

    @Query("DELETE FROM my_channel")
    fun deleteAllChannels()

    @Query("DELETE FROM like_records where id = :refId")
    fun deleteLikeRecord(refId: String)

    /**
     * Returns an empty list when no like records exist.
     */
    @Query("Select id from like_records")
    fun getLikeRecordIds(): ArrayList<String>

    @Query("Select * from news_media order by op_time desc")
    fun getAllNewsMedia(): ArrayList<NewsMedia>

    /**
     * The Flow emits the current matches, and emits again whenever the dislike table changes.
     */
    @Query("Select * from dislike where type = :type")
    fun observeDislikes(type: Int): Flow<List<Dislike>>

    // The names the like / dislike records are reached by.
    fun getAllIds(): ArrayList<String> = getLikeRecordIds()

    fun getDislikes(type: Int): Flow<List<Dislike>> = observeDislikes(type)

    fun insert(likeRecord: LikeRecord) = insertLikeRecord(likeRecord)

    fun deleteLike(refId: String) = deleteLikeRecord(refId)

}
