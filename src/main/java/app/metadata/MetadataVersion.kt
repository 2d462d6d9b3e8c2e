/*
 * A version number list that can be read from a binary stream, with a fixed current value of
 * 1.0.7.
 */
package app.metadata

import java.io.DataInputStream
import java.io.InputStream
import progression.NumberRange
import versioning.BaseVersion

class MetadataVersion(vararg numbers: Int) : BaseVersion(*numbers) {

    object Reader {
        @JvmStatic
        fun readFrom(stream: InputStream): MetadataVersion {
            val data = DataInputStream(stream)
            // DataInputStream reads big-endian ints: first a count, then one int for each element
            // of the range. A stream that ends early throws EOFException.
            val listNumbers = NumberRange(1, data.readInt()).map { data.readInt() }

            val metadataVersionNumbers: IntArray = listNumbers.toIntArray()

            return MetadataVersion(*metadataVersionNumbers)
        }
    }

    companion object {
        @JvmField
        val CURRENT: MetadataVersion = MetadataVersion(1, 0, 7)

        init {
            // An empty version is built once when the class loads.
            MetadataVersion()
        }
    }
}
