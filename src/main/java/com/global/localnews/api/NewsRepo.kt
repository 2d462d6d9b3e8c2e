/*
 * Turns nullable location, paging, id, channel, filter and language arguments into a
 * ChannelNewsRequest. The request is sent through one lazily built NewsApi that every NewsRepo
 * shares.
 */
package com.global.localnews.api

import coil.util.g

import com.global.localnews.NewsModule
import com.zenralix.localnews.nano.LocalNewsProto.ChannelNewsRequest
import com.zenralix.localnews.nano.LocalNewsProto.CityInfo
import com.zenralix.localnews.nano.LocalNewsProto.LocalNewsResponse
import com.zenralix.localnews.nano.LocalNewsProto.PageInfo
import com.zenralix.matrix.api.Decoder

class NewsRepo {

    suspend fun getChannelNewsList(
        nation: String?,
        province: String?,
        city: String?,
        pageNum: Int,
        pageSize: Int,
        disIdList: ArrayList<String>,
        channelId: String?,
        filter: String?,
        langCode: String?

    ): Decoder<LocalNewsResponse> {
        val request = ChannelNewsRequest().apply {
            // A null nation, province or city becomes an empty string, and filter is handled the
            // same way below. channelId and langCode are passed through unchanged and may be null.
            cityInfo = CityInfo().apply {
                this.nation = nation ?: ""
                this.province = province ?: ""
                this.city = city ?: ""
            }
            // Paging values are copied without any range check. For example, pageNum 0 and
            // pageSize 20 are sent exactly as given.
            pageInfo = PageInfo().apply {
                this.pageNum = pageNum
                this.pageSize = pageSize
            }
            // Copies the list into a new array, so later changes to the caller's ArrayList don't
            // alter this request.
            this.disIdList = disIdList.toTypedArray()
            this.channelId = channelId
            this.filter = filter ?: ""
            this.languageCode = langCode
        }
        request.toString()
        val response = getNewsApi().channelNews(request)
        response.toString()
        return response
    }

    companion object {

        // Built lazily against the module's configured base URL.
        @get:JvmName("lazyNewsApi")
        private val newsApi: NewsApi by lazy {
            g.k(NewsModule.url).create(NewsApi::class.java)
        }

        val instance = NewsRepo()

        fun getNewsApi(): NewsApi {
            return newsApi
        }
    }
}
