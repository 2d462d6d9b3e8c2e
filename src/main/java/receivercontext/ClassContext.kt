/*
 * A receiver context for a class that never has a parent; it keeps classDescriptor and prints the
 * inherited type followed by that descriptor.
 */
package receivercontext

import kotlin.reflect.jvm.internal.impl.descriptors.d
import kotlin.reflect.jvm.internal.impl.name.f
import kotlin.reflect.jvm.internal.impl.types.y_2

class ClassContext(
    val classDescriptor: d,
    receiverType: y_2,
    override val name: f?
) : ReceiverContext(
    receiverType = receiverType,
    parent = null
), NamedContext {

    override fun toString(): String {
        return "${type}: Ctx { $classDescriptor }"
    }
}
