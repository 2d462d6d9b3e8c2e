/*
 * Declares the Room query that loads every followed media id.
 */
package com.global.localnews.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface FollowMediaDao {
    @Query("SELECT * FROM follow_media")
    fun getAll(): List<FollowMedia>
}
