/*
 * Decodes values through a single decoder that also serves as its own structure and element
 * decoder. Boolean, Char, String, Float, Double and enum reads throw a SerializationException
 * unless overridden, while Byte, Int, Long and Short reads are abstract. Every per-element read
 * ignores the descriptor and index and forwards to the matching single-value read, so a subclass
 * only has to implement the value reads. beginStructure and decodeInline return this same
 * instance, so nested and inline values are read from the same state.
 */
package app.decode

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.g
import kotlinx.serialization.internal.i1_2
import kotlinx.serialization.json.internal.v_2
import app.encoding.ElementDecoder
import app.encoding.StructureDecoder
import app.inject.Provider

abstract class BaseDecoder : Decoder, app.encoding.ElementDecoder, app.encoding.StructureDecoder {

    override fun decodeBoolean(): Boolean {
        // throwUntypedError returns Nothing, so this body needs no return value.
        this.throwUntypedError()
    }

    override fun decodeChar(): Char {
        this.throwUntypedError()
    }

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        // The deserializer is handed this decoder and reads through its decodeXxx methods.
        return deserializer.deserialize(this)
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T
    ): T {
        // The descriptor, index and previousValue are ignored, so any earlier value for this
        // element is replaced, not merged.
        return this.decodeSerializableValue(deserializer)
    }

    override fun decodeString(): String {
        this.throwUntypedError()
    }

    override fun decodeBooleanElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Boolean {
        return this.decodeBoolean()
    }

    override fun decodeNotNullMark(): Boolean {
        // Always true, so decodeNullableSerializableElement always takes the value branch unless a
        // subclass overrides this.
        return true
    }

    /** Decode possibly nullable value with given [deserializer] */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T>,
        previousValue: T?
    ): T? {

        // Because of the short-circuit, the not-null mark is only read when b() on the
        // deserializer's descriptor is false.
        return if (deserializer.descriptor.b() || decodeNotNullMark()) {
            this.decodeSerializableValue(deserializer)
        } else {
            // Gives a subclass the chance to consume the null marker before null is returned; here
            // it does nothing.
            this.decodeNullValue()
            null
        }
    }

    /** Decode the underlying inline value inside the current decoder */
    override fun decodeInlineElement(
        descriptor: i1_2,
        index: Int
    ): ElementDecoder {
        // The element's descriptor goes to decodeInline, which here returns this same decoder.
        return this.decodeInline(descriptor.g(index))
    }

    public open fun throwUntypedError(): Nothing {
        // The message names the runtime class of the decoder that was asked for the value.
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    override fun beginStructure(descriptor: SerialDescriptor): StructureDecoder {
        // No new decoder or per-structure state is created, so nested structures share this
        // instance.
        return this
    }

    /**
     * Nothing to close, since beginStructure opened nothing.
     */
    override fun endStructure(descriptor: SerialDescriptor) = Unit

    public override fun resolve(type: Class<*>): Any? {
        // Returns null when findProvider finds nothing for the type; otherwise returns the
        // provider's current value.
        val provider: Provider<*> = findProvider(type) ?: return null
        return provider.get()
    }

    override fun decodeCharElement(descriptor: i1_2, index: Int): Char {
        return decodeChar()
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        // Enum ordinals are untyped here too.
        return this.throwUntypedError()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return this.decodeLong()
    }

    override fun decodeByteElement(descriptor: i1_2, index: Int): Byte {
        return this.decodeByte()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return this.decodeInt()
    }

    override fun decodeNullValue() {
    }

    override fun decodeStringElement(
        descriptor: SerialDescriptor,
        index: Int
    ): String {
        return this.decodeString()
    }

    override fun resolveSet(type: Class<*>): Set<*> {
        val setProvider = findSetProvider(type)
        // Unlike resolve there is no null check, and the cast throws ClassCastException when the
        // provider's value is not a Set.
        return setProvider.get() as Set<*>
    }

    override fun skipStructure() {
    }

    override fun decodeInline(descriptor: SerialDescriptor): ElementDecoder {
        return this
    }

    override fun decodeDoubleElement(descriptor: i1_2, index: Int): Double {
        return this.decodeDouble()
    }

    override fun decodeFloat(): Float {
        return this.throwUntypedError()
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return this.decodeFloat()
    }

    override fun decodeDouble(): Double {
        return this.throwUntypedError()
    }

    override fun decodeShortElement(descriptor: i1_2, index: Int): Short {
        return this.decodeShort()
    }

    /**
     * Subclasses must implement these four; the Byte, Int, Long and Short element reads above
     * forward to them.
     */
    override abstract fun decodeByte(): Byte

    override abstract fun decodeInt(): Int

    override abstract fun decodeLong(): Long

    override abstract fun decodeShort(): Short

    /**
     * Serializer lookups by value, class name or KClass are left to subclasses.
     */
    abstract fun findPolymorphicEncoder(
        value: Any,
        baseClass: KClass<*>,
    ): g<*>?

    abstract fun findPolymorphicSerializer(
        className: String,
        baseClass: KClass<*>,
    ): DeserializationStrategy<*>?

    abstract fun findContextualSerializer(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<KSerializer<*>?>,
    ): KSerializer<*>?

    abstract fun consumeElement(element: v_2)

}
