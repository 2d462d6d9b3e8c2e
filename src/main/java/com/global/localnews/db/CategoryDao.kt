package com.global.localnews.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryDao {

    /**
     * REPLACE on the unique index drops a duplicate row and inserts it again with a new, larger
     * id, which moves the item to the end of its list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(localNews: ArrayList<LocalNews>): List<Long>

    /**
     * Counts rows of every filter, because filter is not in the WHERE clause; findId matches the
     * same way.
     */
    @Query("SELECT COUNT(id) FROM local_news where country_code = :countryCode AND province_code = :provinceCode AND city_code = :cityCode AND category_id = :categoryId AND id < :id")
    fun countBeforeId(
        countryCode: String,
        provinceCode: String,
        cityCode: String,
        categoryId: String,
        id: Long
    ): Int

    @Query("SELECT id FROM local_news where country_code = :countryCode AND province_code = :provinceCode AND city_code = :cityCode AND category_id = :categoryId AND news_id = :newsId")
    fun findId(
        countryCode: String,
        provinceCode: String,
        cityCode: String,
        categoryId: String,
        newsId: String
    ): Long

    @Query("DELETE FROM local_news")
    fun clear()

    @Query("DELETE FROM local_news where country_code = :countryCode AND province_code = :provinceCode AND city_code = :cityCode AND category_id = :categoryId AND filter = :filter")
    fun deleteByFilter(countryCode: String, provinceCode: String,cityCode: String, categoryId: String, filter: String)

    /**
     * The row id of a news item in a category list (its place in that list), 0 when absent. A null
     * country is "" as in the stored rows.
     */
    fun queryPosition(countryCode: String?, provinceCode: String, cityCode: String, categoryId: String, newsId: String): Long =
        findId(countryCode ?: "", provinceCode, cityCode, categoryId, newsId)

}
