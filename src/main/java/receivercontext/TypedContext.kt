/*
 * A context element that may report a value type, or null when it has none.
 */
package receivercontext

import kotlin.reflect.jvm.internal.impl.types.y_2

interface TypedContext : ContextElement {
    val valueType: y_2?
}
