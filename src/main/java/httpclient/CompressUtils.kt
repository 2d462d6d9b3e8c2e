/*
 * Gzips whole byte arrays in memory and back; compress closes the gzip stream before reading the
 * buffer, since the gzip trailer is only written on close.
 */
package httpclient

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/** gzip of the packed request and reply bodies (HttpClient.postProtobuf). */
object CompressUtils {
    fun compress(bytes: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }

    fun decompress(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }
}
