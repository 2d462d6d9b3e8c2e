/*
 * Wraps one descriptor as a context element and reads its type anew through l() on every access.
 * Equality and hashing depend only on that descriptor, so holders of equal descriptors count as
 * the same key.
 */
package receivercontext

import kotlin.reflect.jvm.internal.impl.descriptors.d
import kotlin.reflect.jvm.internal.impl.descriptors.impl.b_2
import kotlin.reflect.jvm.internal.impl.types.y_2

class ClassTypeHolder(classDescriptor: b_2) : ContextElement, ClassDescriptorProvider {
    val descriptor: d = classDescriptor

    val ownerDescriptor: d = classDescriptor

    override val type: y_2
        get() = descriptor.l()
    override val classDescriptor: d
        get() = descriptor

    override fun equals(other: Any?): Boolean {
        return other is ClassTypeHolder && descriptor == other.descriptor
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${descriptor.l()}}"
    }
}
