/*
 * create wires one shared OkHttp client, the ApiResult call adapter and the nano converter into
 * each Retrofit it builds. For each service method Retrofit asks the adapter factory, which
 * unwraps Call<ApiResult<T>> to T; the converter turns nano request bodies into bytes and parses T
 * from the reply, and ApiResultCall folds the outcome into a successful Response. Either factory
 * returns null for types it does not handle, leaving them to later or built-in factories.
 */
package httpclient

import com.google.protobuf.nano.MessageNano
import com.zenralix.matrix.api.ApiResult
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Builds the Retrofit services of the maker's API. A request body is the nano message's bytes
 * (application/x-protobuf); a reply body is parsed into the declared nano type. Services declare
 * their replies as ApiResult<T> (or its other names Decoder<T>, e<T>): the call then never throws;
 * a 2xx reply gives code 0 with the message, a non-2xx reply its HTTP code and a failure code -1.
 */
object NanoRetrofit {
    private val PROTOBUF = "application/x-protobuf".toMediaType()

    /**
     * Built on first use and shared by every Retrofit from create, so all services share one
     * connection pool and the same timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    fun create(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(ApiResultCallAdapterFactory)
        .addConverterFactory(NanoConverterFactory)
        .build()

    /**
     * Only a raw class qualifies: a parameterized type like List<X> is declined even when X is a
     * nano message.
     */
    private fun isNano(type: Type) = type is Class<*> && MessageNano::class.java.isAssignableFrom(type)

    private object NanoConverterFactory : Converter.Factory() {
        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? = if (!isNano(type)) null else
            Converter<MessageNano, RequestBody> { MessageNano.toByteArray(it).toRequestBody(PROTOBUF) }

        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *>? = if (!isNano(type)) null else
            Converter<ResponseBody, MessageNano> { body ->
                body.use {
                    // Needs a no-argument constructor reachable by reflection; use closes the body
                    // after its bytes are read, even if parsing throws.
                    val message = (type as Class<*>).getDeclaredConstructor().newInstance() as MessageNano
                    MessageNano.mergeFrom(message, it.bytes())
                }
            }
    }

    /** Adapts Call<T> to Call<ApiResult<T>> for services that declare such replies. */
    private object ApiResultCallAdapterFactory : CallAdapter.Factory() {
        override fun get(
            returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): CallAdapter<*, *>? {
            // Only a parameterized Call qualifies, such as Call<ApiResult<Reply>>; any other
            // return type gets null so Retrofit tries its other adapters.
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val wrapperType = getParameterUpperBound(0, returnType)
            val wrapper = getRawType(wrapperType)
            if (wrapper != ApiResult::class.java || wrapperType !is ParameterizedType) return null
            // Reply in that example becomes responseType, so the converter is asked for Reply
            // rather than for ApiResult.
            val dataType = getParameterUpperBound(0, wrapperType)
            return object : CallAdapter<Any, Call<ApiResult<Any>>> {
                override fun responseType(): Type = dataType
                override fun adapt(call: Call<Any>): Call<ApiResult<Any>> = ApiResultCall(call)
            }
        }
    }

    private class ApiResultCall<T>(private val delegate: Call<T>) : Call<ApiResult<T>> {
        private fun wrap(code: Int, message: String?, data: T?): Response<ApiResult<T>> =
            Response.success(ApiResult(code, message, data))

        /**
         * A non-2xx reply keeps its HTTP code and message, with null data since Retrofit keeps
         * such bodies in errorBody.
         */
        private fun wrap(response: Response<T>) =
            wrap(if (response.isSuccessful) 0 else response.code(), response.message(), response.body())

        private fun wrap(failure: Throwable) = wrap(-1, failure.message ?: failure.toString(), null)

        override fun enqueue(callback: Callback<ApiResult<T>>) {
            // Both outcomes reach callback.onResponse, so onFailure is never called; a failure
            // arrives as code -1 with the throwable's message, or its toString when that is null.
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) =
                    callback.onResponse(this@ApiResultCall, wrap(response))

                override fun onFailure(call: Call<T>, t: Throwable) =
                    callback.onResponse(this@ApiResultCall, wrap(t))
            })
        }

        override fun execute(): Response<ApiResult<T>> = try {
            wrap(delegate.execute())
        } catch (failure: IOException) {
            wrap(failure)
        }

        /**
         * clone wraps a fresh delegate so the copy can run again; the remaining members only
         * forward to the delegate.
         */
        override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
