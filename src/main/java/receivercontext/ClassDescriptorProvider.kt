/*
 * A context element that can supply a classDescriptor.
 */
package receivercontext

import kotlin.reflect.jvm.internal.impl.descriptors.d

interface ClassDescriptorProvider : ContextElement {
    val classDescriptor: d
}
