/*
 * Room queries over the news table and its join with local_news. A page of a list joins the
 * local_news rows of one country, province, city, category and filter to their articles. The rows
 * are ordered by local_news.id, so a page follows insertion order.
 */
package com.global.localnews.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewsDao {

    // 查询某个分类+过滤条件下的分页新闻（通过关联 local_news 表）
    @Query(
        """SELECT news.* FROM local_news  INNER JOIN news ON local_news.news_id = news.news_id AND local_news.country_code=:countryCode AND local_news.province_code=:provinceCode AND local_news.city_code=:cityCode AND local_news.category_id=:categoryId AND local_news.filter=:filter ORDER BY local_news.id ASC LIMIT :pageSize OFFSET :offset"""
    )
    /**
     * Example: pageSize 20 with offset 40 returns the 41st to 60th entries. A local_news row whose
     * news_id has no article is dropped by the inner join.
     */
    fun findLocalNewsPage(
        countryCode: String,
        provinceCode: String,
        cityCode: String,
        categoryId: String,
        pageSize: Int,
        offset: Int,
        filter: String
    ): ArrayList<News>

    @Query("SELECT * FROM news WHERE news_id = :newsId")
    fun findByNewsId(newsId: String): News?

    // 插入新闻数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNews(news: News): Long

    /**
     * Changes only the row with this news_id; if there is no such row, nothing changes.
     */
    @Query(
        """UPDATE news SET full_content = :fullContent, comment_count= :commentCount,like_count=:likeCount  WHERE news_id = :newsId"""
    )
    fun updateCounts(
        newsId: String, fullContent: String,
        commentCount: Int, likeCount: Int
    )

    // 批量插入新闻数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllNews(news: ArrayList<News>): List<Long>

    @Query(
        """SELECT news.* FROM local_news  INNER JOIN news ON local_news.news_id = news.news_id AND local_news.country_code=:countryCode AND local_news.province_code=:provinceCode AND local_news.city_code=:cityCode AND local_news.category_id=:categoryId AND local_news.filter=:filter AND news.source_id in (:sourceList) ORDER BY local_news.id ASC LIMIT :pageSize OFFSET :offset"""
    )
    /**
     * Returns the same page as findLocalNewsPage, but keeps only articles whose source_id is in
     * sourceList, so the offset counts the filtered rows. An empty sourceList matches nothing.
     */
    fun findLocalNewsBySources(
        countryCode: String,
        provinceCode: String,
        cityCode: String,
        categoryId: String,
        filter: String,
        pageSize: Int,
        offset: Int,
        sourceList: List<String>
    ): ArrayList<News>

    /**
     * Rows referenced from history, like_records or post_records survive however old they are;
     * only create_time decides age.
     */
    @Query(
        """DELETE FROM news where create_time < :outTime AND news_id not in (SELECT news_id FROM history) AND news_id not in (SELECT news_id FROM like_records) AND news_id not in (SELECT news_id FROM post_records)"""
    )
    fun deleteOutdated(outTime: Long)

    @Query("DELETE FROM news")
    fun deleteAll()

    /** Deletes the news stored more than 7 days ago, keeping rows still referenced as deleteOutdated does. */
    fun clearExpired() = deleteOutdated(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L)

    /** The stored article with this id, or null. */
    fun getNews(newsId: String): News? = findByNewsId(newsId)
}
