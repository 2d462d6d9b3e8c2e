/*
 * A context element that may carry a name, or null when it has none.
 */
package receivercontext

import kotlin.reflect.jvm.internal.impl.name.f

interface NamedContext : ContextElement {
    val name: f?
}
