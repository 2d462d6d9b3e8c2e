package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One read article: the news id and when it was last opened (epoch ms).
 */
@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey @ColumnInfo(name = "news_id") @JvmField val newsId: String,
    @JvmField val time: Long,
)
