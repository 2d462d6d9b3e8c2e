package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * op_time is indexed because getAllNewsMedia sorts on it, newest first.
 */
@Entity(tableName = "news_media")
data class NewsMedia(
    @ColumnInfo(name = "source_id") @PrimaryKey val sourceId: String,
    @ColumnInfo("source_icon") val sourceIcon: String,
    @ColumnInfo(name = "source") val source: String,
    @ColumnInfo(name = "website_url") val websiteUrl: String,
    @ColumnInfo(name = "op_time", index = true) val opTime: Long,
)
