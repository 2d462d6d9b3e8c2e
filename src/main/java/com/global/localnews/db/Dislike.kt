package com.global.localnews.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An item the user chose not to see again: a news article or a comment, told apart by type.
 */
@Entity(tableName = "dislike")
class Dislike(refId: String, @JvmField val type: Int) {
    /** The disliked item's id. */
    @PrimaryKey
    @JvmField
    val id: String = refId

    val newsId: String get() = id
}
