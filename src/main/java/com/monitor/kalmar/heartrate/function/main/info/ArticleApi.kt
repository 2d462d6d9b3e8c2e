/*
 * Retrofit service with three suspend POST calls to the health tool API: category list, article
 * list and article content. Each call sends a HealthProto request as the body and returns a
 * Decoder that wraps a nullable response.
 */
package com.monitor.kalmar.heartrate.function.main.info

import com.zenralix.matrix.api.Decoder
import com.zenralix.theme.nano.HealthProto
import retrofit2.http.Body
import retrofit2.http.POST

interface ArticleApi {
    @POST("/tool-api/health/category-list")
    suspend fun getCategoryList(@Body request: HealthProto.CategoryListRequest): Decoder<HealthProto.CategoryListResponse?>

    @POST("/tool-api/health/article-list")
    suspend fun getArticleList(@Body request: HealthProto.ArticleListRequest): Decoder<HealthProto.ArticleListResponse?>

    @POST("/tool-api/health/article-content")
    suspend fun getArticleContent(@Body request: HealthProto.ArticleContentRequest): Decoder<HealthProto.ArticleContentResponse?>
}
