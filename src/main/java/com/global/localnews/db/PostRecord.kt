package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * news_id refers to news.news_id; deleteOutdated keeps every news row listed here, so the
 * reference stays valid.
 */
@Entity(
    tableName = "post_records", foreignKeys = [
        ForeignKey(
            entity = News::class,
            parentColumns = ["news_id"],
            childColumns = ["news_id"],
        )
    ]
)
data class PostRecord(
    var id: String? = null,
    @ColumnInfo(name = "news_id")
    var newsId: String? = null,
    @ColumnInfo(name = "comment_id")
    var commentId: String? = null,
    @ColumnInfo(name = "reply_id")
    var replyId: String? = null,
    var type: Int = 0,
    var content: String? = null,
    var time: Long = 0,
    var nickName: String? = null,
    var avatar: String? = null,

    )
