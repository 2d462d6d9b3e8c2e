/*
 * Defines a post_records row: a user's comment or reply, with its content, author name, avatar and
 * time. It is linked to an article through a foreign key on news_id, and NewsDao.deleteOutdated
 * keeps any article still referenced here.
 */
package com.global.localnews.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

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
    @PrimaryKey
    @NonNull
    @JvmField var id: String? = null,
    @ColumnInfo(name = "news_id")
    @JvmField var newsId: String? = null,
    @ColumnInfo(name = "comment_id")
    @JvmField var commentId: String? = null,
    @ColumnInfo(name = "reply_id")
    @JvmField var replyId: String? = null,
    @JvmField var type: Int = 0,
    @JvmField var content: String? = null,
    @JvmField var time: Long = 0,
    @JvmField var nickName: String? = null,
    @JvmField var avatar: String? = null,

    )
