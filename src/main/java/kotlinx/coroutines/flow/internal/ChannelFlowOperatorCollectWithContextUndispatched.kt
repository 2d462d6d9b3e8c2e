/*
 * Adds a suspend extension that passes the collector straight to the operator's j member.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

public suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched(
    collector: FlowCollector<T>
) {
    j(collector)
}
