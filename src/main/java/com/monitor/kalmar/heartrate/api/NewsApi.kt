/*
 * Declares two Retrofit suspend POST endpoints for news: one fetches news for a request body, the
 * other sends a news report, and each returns its response wrapped in ApiResult.
 */
package com.monitor.kalmar.heartrate.api

import com.zenralix.matrix.api.ApiResult
import com.zenralix.news.nano.NewsProto.NewsReportRequest
import com.zenralix.news.nano.NewsProto.NewsReportResponse
import com.zenralix.news.nano.NewsProto.NewsRequest
import com.zenralix.news.nano.NewsProto.NewsResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface NewsApi {
    @POST("/tool-api/news/get_news_v3")
    suspend fun fetchNews(@Body request: NewsRequest): ApiResult<NewsResponse>

    @POST("/tool-api/news/report")
    suspend fun reportNews(@Body request: NewsReportRequest): ApiResult<NewsReportResponse>
}
