/*
 * Packs characters from a DecodeState into codewords, and also holds static helpers. decode reads
 * from state.pos and turns each character into a value below 64. encodeChunk packs every four such
 * values into three characters, which are appended to state.codewords. A shorter tail is either
 * packed or, near the symbol's capacity, handed back by moving pos. The companion walks a chain of
 * q_2 segments without locks, copies collections into arrays when the size changes during
 * iteration, rounds with range checks and validates arguments.
 */
package com.google.common.collect

import common.Preconditions
import kotlinx.coroutines.internal.c_2
import kotlinx.coroutines.internal.q_2
import v4.DecodeState
import v4.Decoder

public class CollectionUtils : Decoder {

    /**
     * Once the loop ends, the finally block sets newEncoding to 0 on every exit, including the
     * early returns and the size check.
     */
    override fun decode(state: DecodeState) {
        val buffer = StringBuilder()
        val content = state.message
        val output = state.codewords

        while (state.hasMoreCharacters()) {
            var byteValue = state.currentChar()

            // Codes 32..63 are kept as they are and codes 64..94 lose 64, so each buffered value
            // fits one 6-bit field. Other codes go to b_2.s and are not buffered, though pos still
            // advances.
            if (byteValue in 32..63) {
                buffer.append(byteValue.toChar())
            } else if (byteValue in 64..94) {
                byteValue -= 64
                buffer.append(byteValue.toChar())
            } else {
                coil.util.b_2.s(byteValue.toChar())
            }

            state.pos++

            if (buffer.length < 4) {
                continue
            }

            val decodedChunk = encodeChunk(buffer)
            output.append(decodedChunk)
            buffer.delete(0, 4)

            // After each full group, the loop continues only while b_2.x returns 4. Otherwise
            // newEncoding is cleared and the tail below still runs.
            if (coil.util.b_2.x(content, state.pos, 4) != 4) {
                state.newEncoding = 0
                break
            }
        }

        // The appended 0x1F makes size 1 to 4, since at most three values are left over; size - 1
        // is the number of real leftover values.
        buffer.append('\u001F')
        val size = buffer.length

        try {
            if (size == 0) {
                return
            }

            // The buffer holds only the marker. Output is skipped when no input remains before
            // skipAtEnd and at most two codewords of capacity are free.
            if (size == 1) {
                state.updateSymbolInfo(state.codewordCount())
                val remainingBytes = state.symbolInfo.dataCapacity - state.codewordCount()

                if (content.length - state.skipAtEnd - state.pos == 0 && remainingBytes <= 2) {
                    return
                }
            }

            if (size > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }

            // Example: two leftovers plus the marker give size 3, so bytesToConsume is 2 and
            // encodeChunk yields three characters.
            val bytesToConsume = size - 1
            val decodedChunk = encodeChunk(buffer)
            var shouldRollback = true

            // The remaining characters are only rolled back at the end of input with at most two left
            if (state.hasMoreCharacters() || bytesToConsume > 2) {
                shouldRollback = false
            }

            // For at most two leftovers, the capacity is checked after counting them. If three or
            // more codewords are still free, the chunk's length is recorded and the chunk is kept.
            if (bytesToConsume <= 2) {
                state.updateSymbolInfo(state.codewordCount() + bytesToConsume)
                if (state.symbolInfo.dataCapacity - state.codewordCount() >= 3) {
                    state.updateSymbolInfo(state.codewordCount() + decodedChunk.length)
                    shouldRollback = false
                }
            }

            // Rolling back clears symbolInfo, moves pos back over the leftovers and drops the
            // chunk.
            if (shouldRollback) {
                state.symbolInfo = null
                state.pos -= bytesToConsume
            } else {
                output.append(decodedChunk)
            }
        } finally {
            state.newEncoding = 0
        }
    }

    public companion object {

        public var instance: CollectionUtils? = null
        public val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)
        public val CLOSED: com.google.gson.b_2 = com.google.gson.b_2("CLOSED")

        /**
         * Returns the first segment from start onward whose c is at least targetId and whose c()
         * is false. It returns CLOSED as soon as a link holds that sentinel.
         */
        public fun findSegment(start: q_2, targetId: Long, createNext: (Long, q_2) -> Any?): Any {
            var segment = start
            outer@ while (true) {
                if (segment.c >= targetId && !segment.c()) {
                    return segment
                }

                while (true) {
                    val current = c_2.a.get(segment)
                    if (current === CLOSED) {
                        return CLOSED
                    }

                    var next = current as q_2?
                    if (next == null) {
                        // A missing successor is built by createNext with id segment.c + 1; if the
                        // result is not a q_2, the cast throws.
                        next = createNext.invoke(segment.c + 1L, segment) as q_2

                        var updated = false
                        while (true) {
                            // The CAS repeats only while the link is still null. If another thread
                            // filled the link first, the new segment is discarded and the outer
                            // loop re-reads from the same segment.
                            if (c_2.a.compareAndSet(segment, null, next)) {
                                updated = true
                                break
                            }
                            if (c_2.a.get(segment) != null) {
                                break
                            }
                        }

                        if (!updated) {
                            continue@outer
                        }

                        if (segment.c()) {
                            segment.d()
                        }
                    }

                    segment = next
                    break
                }
            }
        }

        /**
         * Puts up to four 6-bit values into 24 bits and returns min(size, 3) of its bytes, reading
         * only the first four characters. Example: codes 1, 2, 3, 4 give 262144 + 8192 + 192 + 4 =
         * 270532, which yields characters 4, 32 and 196. An empty buffer throws
         * IllegalStateException.
         */
        public fun encodeChunk(buffer: StringBuilder): String {
            check(buffer.isNotEmpty()) { "StringBuilder must not be empty" }

            val size = buffer.length - 0
            val sixBitValues = IntArray(4)

            val firstSixBit = buffer[0].code.shl(18)
            if (size >= 2) sixBitValues[1] = buffer[1].code
            val secondValue = if (size >= 2) sixBitValues[1] else 0
            val thirdSixBit = secondValue.shl(12)
            if (size >= 3) sixBitValues[2] = buffer[2].code
            val fourthSixBit = if (size >= 3) sixBitValues[2].shl(6) else 0
            if (size >= 4) sixBitValues[3] = buffer[3].code

            val fifthSixBit = if (size >= 4) sixBitValues[3] else 0
            val combined = firstSixBit + thirdSixBit + fourthSixBit + fifthSixBit

            val asciiValues = arrayOf(
                combined.shr(16).and(255).toChar(),
                combined.shr(8).and(255).toChar(),
                combined.and(255).toChar(),
            )

            return StringBuilder(3).apply {
                append(asciiValues[0])
                if (size >= 2) {
                    append(asciiValues[1])
                }
                if (size >= 3) {
                    append(asciiValues[2])
                }
            }.toString()
        }

        /**
         * Sizes the array from collection.size but goes by the iterator: fewer elements trim the
         * array with copyOf, and extra elements grow it. An empty collection returns the shared
         * EMPTY_ARRAY.
         */
        public fun toObjectArray(collection: Collection<*>): Array<Any?> {
            var size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }

            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }

            var elements: Array<Any?> = arrayOfNulls<Any?>(size)
            var found = 0

            while (true) {
                val next = found + 1
                elements[found] = iterator.next()
                found = next

                if (next < elements.size) {
                    if (!iterator.hasNext()) {
                        return elements.copyOf(next)
                    }
                    continue
                }

                if (!iterator.hasNext()) {
                    return elements
                }

                // Grows by about half: for next = 4, 13 ushr 1 gives 6. If the result overflows to
                // no growth, the size is capped at 2147483645, and reaching that cap throws
                // OutOfMemoryError.
                var updatedSize = (next * 3 + 1) ushr 1
                if (updatedSize <= next) {
                    if (next >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    updatedSize = 2147483645
                }

                elements = elements.copyOf(updatedSize)
            }
        }

        public fun signum(value: Int): Int {
            return if (value < 0) -1 else if (value > 0) 1 else 0
        }

        /**
         * Values beyond the Int range clamp to the nearest limit, so 3.0E9 gives 2147483647.
         * Inside the range, halves round up: 2.5 gives 3 and -2.5 gives -2. NaN throws.
         */
        public fun roundDoubleToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }

            return if (value > 2.147483647E9) {
                Int.MAX_VALUE
            } else {
                if (value < -2.147483648E9) {
                    Int.MIN_VALUE
                } else {
                    Math.round(value).toInt()
                }
            }
        }

        /**
         * Math.round already saturates at the Long limits, so only NaN is checked; Math.round
         * alone would turn NaN into 0.
         */
        public fun roundDoubleToLong(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        public fun roundFloatToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        public fun checkNonNegative(value: Int, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        public fun checkDistance(distance: Long) {
            if (distance < 0L) {
                throw IllegalArgumentException("distance cannot be negative but was: $distance")
            }
        }

        public fun checkPositive(value: Int, name: String) {
            if (value <= 0) {
                throw IllegalArgumentException("$name must be positive but was: $value")
            }
        }

        public fun checkCanRemove(canRemove: Boolean) {
            Preconditions.checkState(canRemove, "no calls to next() since the last call to remove()")
        }

        public fun checkEntry(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        /**
         * A destination that is large enough is filled in place, and the slot after the last
         * element is set to null if there is room. Otherwise a new array of destination's
         * component type is made by reflection. Example: a destination of length 5 and three
         * elements return destination with null at index 3.
         */
        public fun toTypedArray(collection: Collection<*>, destination: Array<Any?>): Array<Any?> {
            var array = destination
            val size = collection.size

            if (size == 0) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                }
                return array
            }

            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                }
                return array
            }

            if (size > destination.size) {
                array = java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
            }

            var found = 0
            var target = array

            while (true) {
                val next = found + 1
                target[found] = iterator.next()
                found = next

                if (next < target.size) {
                    if (!iterator.hasNext()) {
                        // When the iterator stops early, a reused destination is null-terminated,
                        // while a new array is trimmed with copyOf, which keeps its component
                        // type.
                        if (target === destination) {
                            destination[next] = null
                            return destination
                        }
                        return target.copyOf(next) as Array<Any?>
                    }
                    continue
                }

                if (!iterator.hasNext()) {
                    return target
                }

                var updatedSize = (next * 3 + 1) ushr 1
                if (updatedSize <= next) {
                    if (next >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    updatedSize = 2147483645
                }

                target = target.copyOf(updatedSize) as Array<Any?>
            }
        }
    }
}
