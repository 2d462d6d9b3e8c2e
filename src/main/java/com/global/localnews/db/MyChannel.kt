package com.global.localnews.db

import androidx.room.Entity

/**
 * Every field has a default, so a channel can be built empty and filled in afterwards.
 */
@Entity(tableName = "my_channel")
data class MyChannel(
    var channelId: String? = null,
    var channelName: String? = null,
    var opTime: Long = 0
)
