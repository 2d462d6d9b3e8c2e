/*
 * Declares a Retrofit suspend endpoint that posts a notification request body to the contents path
 * and returns the response wrapped in ApiResult.
 */
package com.monitor.kalmar.heartrate.api

import com.zenralix.matrix.api.ApiResult
import com.zenralix.notification.nano.RecallProto.NotificationRequest
import com.zenralix.notification.nano.RecallProto.NotificationResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface ContentsApi {

    @POST("/tool-api/get-contents")
    suspend fun fetchContents(@Body request: NotificationRequest): ApiResult<NotificationResponse>
}
