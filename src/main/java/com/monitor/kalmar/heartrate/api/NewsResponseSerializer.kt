/*
 * Converts NewsResponse messages to and from the nano protobuf bytes that DataStore keeps on disk.
 * DataStore calls readFrom when it loads the file and writeTo when it saves an update, and uses
 * defaultValue when no file exists yet. Both calls switch to the IO dispatcher, and parse failures
 * in readFrom and I/O failures in writeTo are rethrown as CorruptionException.
 */
package com.monitor.kalmar.heartrate.api

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.zenralix.news.nano.NewsProto.NewsResponse
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NewsResponseSerializer : Serializer<NewsResponse> {
    override val defaultValue: NewsResponse
        get() {

            // The populated message is not used; a fresh one is returned.
            return (NewsResponse().apply {
                news = emptyArray()
                displayedIds = longArrayOf()
                ttl = 0
                notificationStyleCharacterLimit =
                    NewsResponse.NotificationStyleCharacterLimitEntry.emptyArray()
            }).let {
               NewsResponse()
            }
        }

    override suspend fun readFrom(input: InputStream): NewsResponse = withContext(Dispatchers.IO) {
        try {
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(10240)
            var length: Int
            // Copies the stream in 10 KB chunks until read returns -1 at end of stream. An empty
            // file gives zero bytes, which parse to a message with default field values.
            while (input.read(buffer).also { length = it } > 0) {
                out.write(buffer, 0, length)
            }
            val bytes: ByteArray = out.toByteArray()
            return@withContext NewsResponse.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferNanoException) {
            // Reporting unparseable bytes as CorruptionException lets DataStore run its corruption
            // handler, when one is set, instead of passing on a raw parse error.
            throw CorruptionException(" Cannot read proto.", e)
        }
    }

    override suspend fun writeTo(t: NewsResponse, output: OutputStream) = withContext(Dispatchers.IO) {
        try {
            val byteArray: ByteArray = MessageNano.toByteArray(t)
            output.write(byteArray)
            output.flush()
        } catch (e: IOException) {
            throw CorruptionException(" Cannot write.", e)
        }
    }
}
