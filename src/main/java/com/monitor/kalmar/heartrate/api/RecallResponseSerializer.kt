/*
 * Converts NotificationResponse messages to and from nano protobuf bytes for a DataStore. Reads
 * and writes run on the IO dispatcher, and failures are rethrown as CorruptionException.
 */
package com.monitor.kalmar.heartrate.api

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.zenralix.notification.nano.RecallProto.NotificationResponse
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecallResponseSerializer:Serializer<NotificationResponse>{
    /**
     * Because this is a getter, each access builds a new message with empty notification and
     * displayed-id arrays and a ttl of 0.
     */
    override val defaultValue: NotificationResponse
        get() {
            return NotificationResponse().apply {
                notifications = emptyArray()
                displayedIds = emptyArray()
                ttl = 0
            }
        }

    override suspend fun readFrom(input: InputStream): NotificationResponse = withContext(Dispatchers.IO) {
        try {
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(10240)
            var length: Int
            // The whole stream is buffered in memory before parsing, because parseFrom takes a
            // complete byte array.
            while (input.read(buffer).also { length = it } > 0) {
                out.write(buffer, 0, length)
            }
            val bytes: ByteArray = out.toByteArray()
            return@withContext NotificationResponse.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferNanoException) {
            throw CorruptionException(" Cannot read proto.", e)
        }
    }

    override suspend fun writeTo(t: NotificationResponse, output: OutputStream) = withContext(Dispatchers.IO) {
        try {
            // The message is fully encoded before anything is written, then flushed so that every
            // byte reaches output before writeTo returns.
            val byteArray: ByteArray = MessageNano.toByteArray(t)
            output.write(byteArray)
            output.flush()
        } catch (e: IOException) {
            // An IOException from write or flush surfaces as a CorruptionException instead of an
            // IOException.
            throw CorruptionException(" Cannot write.", e)
        }
    }
}
