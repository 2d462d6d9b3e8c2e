/*
 * Sends protobuf requests over OkHttp and times each building step. sendProto and
 * sendProtoWithNewMetrics wrap the caller's message in an HttpProtoRequest, then postProtobuf
 * compresses it, posts it through postRequest and decompresses the reply for ProtoResponse to
 * parse. When HttpMetrics is given, it collects the step times and the call's OkHttp listener, and
 * its text becomes the message of the wrapping IOException.
 */
package httpclient

import android.app.Application
import android.content.Context
import android.util.Pair
import com.google.protobuf.nano.MessageNano
import com.google.protobuf.nano.android.ParcelableMessageNano
import com.zenralix.matrix.api.MatrixOkHttpClient
import com.zenralix.matrix.api.MetricsEventListenerFactory
import com.zenralix.matrix.nano.MatrixProto
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody

object HttpClient {
    /**
     * Returns the status code with the raw body bytes, or null bytes when there is no body; a null
     * url, media type, header key or value throws through !!.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun postRequest(
        url: String?, headers: HashMap<String?, String?>, mediaType: String?,
        body: ByteArray, httpMetrics: HttpMetrics?
    ): Pair<Int, ByteArray?> {
        val mediaTypeObj = mediaType!!.toMediaType()
        val requestBody = RequestBody.create(mediaTypeObj, body)
        val builder = Request.Builder().url(url!!).post(requestBody)
        for ((key, value) in headers) {
            builder.addHeader(key!!, value!!)
        }
        val client = MatrixOkHttpClient.client
        val call = client.newCall(builder.build())
        // The finally block runs even when execute throws, so the call's listener still reaches
        // httpMetrics; without both objects the default listener stays.
        try {
            call.execute().use { response ->
                response.body.use { responseBody ->
                    return Pair(
                        response.code,
                        responseBody?.bytes()
                    )
                }
            }
        } finally {
            val metricsEventListener: MetricsEventListenerFactory.MetricsEventListener? =
                MetricsEventListenerFactory.getListener(call)
            if (null != httpMetrics && null != metricsEventListener) {
                httpMetrics.okHttpMetrics = metricsEventListener
            }
        }
    }

    /**
     * Accepts only status 0 or 100, and any other status becomes an IOException with the server's
     * error text; at status 100 the data stays null, because ProtoResponse parses data only at
     * status 0.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun <T : MessageNano?> sendProto(
        context: Context,
        url: String,
        nano: ParcelableMessageNano?,
        clazzOfT: Class<T?>,
        metrics: HttpMetrics?
    ): ProtoResponse<T?> {
        NetworkChecker.checkNetwork()
        val requestStartTimeMillis = System.currentTimeMillis()
        val request = MatrixProto.HttpProtoRequest()
        request.deviceInfo = RequestInfo.deviceInfo(context)
        if (null != metrics) {
            metrics.deviceInfoTimeMillis = System.currentTimeMillis() - requestStartTimeMillis
        }
        request.clientInfo = RequestInfo.clientInfo(context)
        if (null != metrics) {
            // Each field holds only its own step: for a start at 1000, device info ends at 1030
            // (30), and client info ending at 1050 gives 1050 - 30 - 1000 = 20.
            metrics.clientInfoTimeMillis =
                System.currentTimeMillis() - metrics.deviceInfoTimeMillis - requestStartTimeMillis
        }
        request.apiVersion = 2
        request.data = MessageNano.toByteArray(nano)
        if (null != metrics) {
            metrics.dataTimeMillis =
                System.currentTimeMillis() - metrics.clientInfoTimeMillis - metrics.deviceInfoTimeMillis - requestStartTimeMillis
        }
        try {
            val response = postProtobuf(url, MessageNano.toByteArray(request), metrics)
            val protoResponse = ProtoResponse<T?>(response, clazzOfT)
            if (protoResponse.status == 0 || protoResponse.status == 100) {
                return protoResponse
            }
            throw IOException(protoResponse.error)
        } catch (e: Throwable) {
            throw if (null != metrics) {
                IOException(metrics.toString(), e)
            } else {
                IOException(e)
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun <T : MessageNano?> sendProtoWithNewMetrics(
        application: Application, url: String,
        nano: ParcelableMessageNano?, clazzOfT: Class<T?>
    ): ProtoResponse<T?> {
        // Builds the request like sendProto but always with a fresh HttpMetrics and with no status
        // check, so the caller must inspect status.
        val httpMetrics = HttpMetrics()
        NetworkChecker.checkNetwork()
        val requestStartTimeMillis = System.currentTimeMillis()
        val request = MatrixProto.HttpProtoRequest()
        request.deviceInfo = RequestInfo.deviceInfo(application)
        httpMetrics.deviceInfoTimeMillis = System.currentTimeMillis() - requestStartTimeMillis
        request.clientInfo = RequestInfo.clientInfo(application)
        httpMetrics.clientInfoTimeMillis =
            System.currentTimeMillis() - httpMetrics.deviceInfoTimeMillis - requestStartTimeMillis
        request.apiVersion = 2
        request.data = MessageNano.toByteArray(nano)
        httpMetrics.dataTimeMillis =
            System.currentTimeMillis() - httpMetrics.clientInfoTimeMillis - httpMetrics.deviceInfoTimeMillis - requestStartTimeMillis
        try {
            val response = postProtobuf(url, MessageNano.toByteArray(request), httpMetrics)
            return ProtoResponse(response, clazzOfT)
        } catch (e: Throwable) {
            throw IOException(httpMetrics.toString(), e)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun postProtobuf(url: String?, bytes: ByteArray, httpMetrics: HttpMetrics?): ByteArray? {
        NetworkChecker.checkNetwork()
        val postBytes = CompressUtils.compress(bytes)
        val headers = hashMapOf<String?, String?>(
            "Content-Type" to "application/json;charset=UTF-8",
            "Accept" to "application/json;charset=UTF-8"
        )
        headers["Connection"] = "Keep-Alive"
        headers["Charset"] = "UTF-8"
        headers["User-Agent"] =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.95 Safari/537.36"
        headers["ContentEncoding"] = "gzip"
        val response = postRequest(
            url,
            headers,
            "application/x-protobuf",
            postBytes,
            httpMetrics
        ).second
        return if (null != response) CompressUtils.decompress(response) else null
    }

    /**
     * Parsing happens at construction, and null bytes throw through !!. status and error are
     * always copied, but data is filled only at status 0, merged into a new clazzOfT instance,
     * which needs a no-argument constructor.
     */
    class ProtoResponse<T : MessageNano?>(bytes: ByteArray?, clazzOfT: Class<T?>) {
        @JvmField
        val status: Int

        @JvmField
        val error: String

        @JvmField
        var data: T? = null

        init {
            val response = MatrixProto.HttpProtoResponse.parseFrom(bytes!!)
            status = response.status
            error = response.error
            if (status == 0) {
                data = MessageNano.mergeFrom(
                    clazzOfT.newInstance()!!,
                    response.data
                ) as T
            }
        }
    }

    /**
     * Step times start at zero and the listener starts fresh until postRequest replaces it with
     * the call's own.
     */
    class HttpMetrics {
        var deviceInfoTimeMillis: Long = 0
        var clientInfoTimeMillis: Long = 0
        var dataTimeMillis: Long = 0
        var okHttpMetrics: MetricsEventListenerFactory.MetricsEventListener

        init {
            okHttpMetrics = MetricsEventListenerFactory.MetricsEventListener()
        }

        override fun toString(): String {
            return "HttpMetrics{" +
                    "buildDeviceInfoTimeMillis=" + deviceInfoTimeMillis +
                    ", buildClientInfoTimeMillis=" + clientInfoTimeMillis +
                    ", buildDataTimeMillis=" + dataTimeMillis +
                    ", okHttpMetrics=" + okHttpMetrics +
                    '}'
        }
    }
}
