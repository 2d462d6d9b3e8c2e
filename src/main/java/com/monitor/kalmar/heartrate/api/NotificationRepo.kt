/*
 * Provides a ContentsApi client and a call that fetches notification content from the server at
 * App.baseUrl.
 */
package com.monitor.kalmar.heartrate.api

import com.zenralix.matrix.api.ApiResult
import com.zenralix.notification.nano.RecallProto.NotificationRequest
import com.zenralix.notification.nano.RecallProto.NotificationResponse
import com.monitor.kalmar.heartrate.App
import httpclient.NanoRetrofit

object NotificationRepo {


    /**
     * The client is built only on first access, so App.baseUrl must already be set by then.
     */
    val notificationApi: ContentsApi by lazy {
        NanoRetrofit.create(App.baseUrl).create(ContentsApi::class.java)
    }

    suspend fun getNotificationBlock(): ApiResult<NotificationResponse> {
        return notificationApi.fetchContents(NotificationRequest())
    }

}
