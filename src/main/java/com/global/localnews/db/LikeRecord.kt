package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A like the user gave; id is the liked item's id (a news id for a liked article).
 */
@Entity(tableName = "like_records")
data class LikeRecord(
    @PrimaryKey @JvmField var id: String = "",
    @ColumnInfo(name = "news_id") @JvmField var newsId: String? = null,
    @JvmField var type: Int = 0,
    @ColumnInfo(name = "comment_id") @JvmField var commentId: String? = null,
    @JvmField var content: String? = null,
    @JvmField var time: Long = 0,
    @ColumnInfo(name = "nick_name") @JvmField var nickName: String? = null,
    @JvmField var avatar: String? = null,
)
