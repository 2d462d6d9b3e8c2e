/*
 * A receiver context for a declaration that, unlike ClassContext, may sit under a parent element;
 * it keeps an optional name and prints only its descriptor.
 */
package receivercontext

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.name.f
import kotlin.reflect.jvm.internal.impl.types.y_2

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: y_2,
    override val name: f?,
    parent: ContextElement?
) : ReceiverContext(
    receiverType = receiverType,
    parent = parent
), NamedContext {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
