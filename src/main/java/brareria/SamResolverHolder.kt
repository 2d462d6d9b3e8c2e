/*
 * Exposes the given resolver list unchanged as an iterable; constructing it also calls c() on the
 * storage manager.
 */
package brareria

import kotlin.reflect.jvm.internal.impl.storage.k_2

class SamResolverHolder(
    storageManager: k_2,
    samWithReceiverResolvers: List<Any>
) : SamResolverSource {
    val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        // The returned value is not kept.
        storageManager.c()
    }
}
