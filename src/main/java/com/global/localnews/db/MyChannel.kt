/*
 * Defines the my_channel row: a channel keyed by channelId, with its name and an opTime number.
 */
package com.global.localnews.db

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_channel")
data class MyChannel(
    @PrimaryKey
    @NonNull
    @JvmField var channelId: String? = null,
    @JvmField var channelName: String? = null,
    @JvmField var opTime: Long = 0
)
