/*
 * Retrofit interface of two suspend POSTs with protobuf bodies; FcmMessagingService builds it
 * through NanoRetrofit on App.baseUrl and calls both from IO coroutines.
 */
package com.monitor.kalmar.heartrate.function.fcm

import com.zenralix.fcm.nano.FcmProto
import com.zenralix.matrix.api.e
import com.zenralix.matrix.nano.MatrixProto
import fcm.nano.Fcm
import retrofit2.http.Body
import retrofit2.http.POST

interface FcmApi {
    @POST("tool-api/fcm/fcm-token")
    suspend fun fetchFcmToken(@Body request: FcmProto.FcmTokenRequest): e<FcmProto.FcmTokenResponse?>
    
    @POST("tool-api/update-client-info")
    suspend fun updateClientInfo(@Body request: Fcm.UpdateClientInfoRequest): e<MatrixProto.HttpProtoResponse>
}
