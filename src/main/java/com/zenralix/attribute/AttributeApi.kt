/*
 * Declares one suspending Retrofit POST of an attribute request that asks for a protobuf reply and
 * returns it wrapped in a Decoder.
 */
package com.zenralix.attribute

import com.zenralix.attribute.nano.AttributeProto.AttributeRequest
import com.zenralix.attribute.nano.AttributeProto.AttributeResponse
import com.zenralix.matrix.api.Decoder
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AttributeApi {
  @Headers("Accept: application/x-protobuf")
  @POST("/tool-api/attribute")
  suspend fun fetchAttribute(
    @Body request: AttributeRequest,
  ): Decoder<AttributeResponse>
}
