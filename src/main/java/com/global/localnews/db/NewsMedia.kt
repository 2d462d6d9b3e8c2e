/*
 * Defines a news_media row for one news source keyed by source_id, with its icon, name and
 * website. op_time is indexed for the newest-first listing in NewsMediaDao.
 */
package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news_media")
data class NewsMedia(
    @ColumnInfo(name = "source_id") @PrimaryKey @JvmField val sourceId: String,
    @ColumnInfo("source_icon") @JvmField val sourceIcon: String,
    @ColumnInfo(name = "source") @JvmField val source: String,
    @ColumnInfo(name = "website_url") @JvmField val websiteUrl: String,
    @ColumnInfo(name = "op_time", index = true) @JvmField val opTime: Long,
)
