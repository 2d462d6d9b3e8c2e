package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A media source the user follows, by its source id.
 */
@Entity(tableName = "follow_media")
data class FollowMedia(
    @PrimaryKey @ColumnInfo(name = "media_id") @JvmField val mediaId: String,
)
