/*
 * Declares the news backend's endpoints as Retrofit suspend calls. Each call posts one request
 * message as its body to a relative path and returns a Decoder typed by the matching response
 * message. Most list endpoints share LocalNewsResponse as their result type. NewsRepo gets an
 * implementation from the builder and calls channelNews.
 */
package com.global.localnews.api

import com.zenralix.localnews.nano.LocalNewsProto.ChannelNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.ChannelRequest
import com.zenralix.localnews.nano.LocalNewsProto.ChannelResponse
import com.zenralix.localnews.nano.LocalNewsProto.ForyouNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.HotNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.LatestNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.LocalNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.LocalNewsResponse
import com.zenralix.localnews.nano.LocalNewsProto.MediaNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.MediaRequest
import com.zenralix.localnews.nano.LocalNewsProto.MediaResponse
import com.zenralix.localnews.nano.LocalNewsProto.NewsDetailRequest
import com.zenralix.localnews.nano.LocalNewsProto.NewsDetailResponse
import com.zenralix.localnews.nano.LocalNewsProto.RelatedNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.RollingNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.SearchNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.TopMediaListNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.TopMediaListNewsResponse
import com.zenralix.matrix.api.Decoder

import retrofit2.http.Body
import retrofit2.http.POST

interface NewsApi {
    /**
     * These paths have no leading slash, so Retrofit resolves them under the base URL's path
     * rather than the host root.
     */
    @POST("tool-api/news/channels")
    suspend fun channels(
        @Body request: ChannelRequest,
    ): Decoder<ChannelResponse>

    /**
     * Some paths use underscores and others use hyphens. Each string must match its server route
     * exactly, so keep them as written.
     */
    @POST("tool-api/news/for_you_news")
    suspend fun forYouNews(
        @Body request: ForyouNewsRequest,
    ): Decoder<LocalNewsResponse>

    @POST("tool-api/news/latest_news")
    suspend fun latestNews(
        @Body request: LatestNewsRequest,
    ): Decoder<LocalNewsResponse>

    @POST("tool-api/news/local_news")
    suspend fun localNews(
        @Body request: LocalNewsRequest,
    ): Decoder<LocalNewsResponse>

    /**
     * Returns the same LocalNewsResponse type as latestNews, hotNews and the other list endpoints.
     */
    @POST("tool-api/news/related_news")
    suspend fun relatedNews(
        @Body request: RelatedNewsRequest,
    ): Decoder<LocalNewsResponse>

    /**
     * NewsRepo.getChannelNewsList calls this with a request built from location, paging, id list,
     * channel, filter and language.
     */
    @POST("tool-api/news/channel-news")
    suspend fun channelNews(
        @Body request: ChannelNewsRequest,
    ): Decoder<LocalNewsResponse>

    @POST("tool-api/news/hot_news")
    suspend fun hotNews(
        @Body request: HotNewsRequest,
    ): Decoder<LocalNewsResponse>

    @POST("tool-api/news/rolling_news")
    suspend fun rollingNews(
        @Body request: RollingNewsRequest,
    ): Decoder<LocalNewsResponse>

    /**
     * Unlike the list endpoints, this one returns its own NewsDetailResponse type.
     */
    @POST("tool-api/news/news_detail")
    suspend fun newsDetail(
        @Body request: NewsDetailRequest,
    ): Decoder<NewsDetailResponse>

    /**
     * Returns LocalNewsResponse, whereas medias below returns MediaResponse.
     */
    @POST("tool-api/news/medias-news")
    suspend fun mediasNews(
        @Body request: MediaNewsRequest,
    ): Decoder<LocalNewsResponse>

    @POST("tool-api/news/medias")
    suspend fun medias(
        @Body request: MediaRequest,
    ): Decoder<MediaResponse>

    @POST("tool-api/news/search")
    suspend fun search(
        @Body request: SearchNewsRequest,
    ): Decoder<LocalNewsResponse>

    /**
     * Returns TopMediaListNewsResponse rather than LocalNewsResponse.
     */
    @POST("tool-api/news/top-medias-news")
    suspend fun topMediasNews(
        @Body request: TopMediaListNewsRequest,
    ): Decoder<TopMediaListNewsResponse>
}
