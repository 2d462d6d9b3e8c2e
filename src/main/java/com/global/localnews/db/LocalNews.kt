/*
 * Declares the local_news row that puts one news id into one list, identified by category,
 * country, province, city and filter. The unique index forbids the same news appearing twice in
 * one list.
 */
package com.global.localnews.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "local_news", indices = [
        Index(
            value = ["news_id", "category_id", "country_code", "province_code", "city_code", "filter"],
            unique = true
        )
    ]
)
/**
 * A null id lets SQLite assign the next row id, and the list queries sort by that id.
 */
data class LocalNews(
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true)
    @JvmField val id: Long? = null,
    @ColumnInfo(name = "news_id") @JvmField val newsId: String,
    @ColumnInfo(name = "category_id") @JvmField val categoryId: String,
    @ColumnInfo(name = "country_code") @JvmField val countryCode: String,
    @ColumnInfo(name = "province_code") @JvmField val provinceCode: String,
    @ColumnInfo(name = "city_code") @JvmField val cityCode: String,
    @ColumnInfo(name = "filter") @JvmField val filter: String
)
