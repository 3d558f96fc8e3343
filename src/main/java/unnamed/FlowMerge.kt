/*
 * Flow operators: merge wraps several flows in a ChannelMergeFlow, transformLatest wraps a
 * TransformLatestFlow, and mapLatest is transformLatest emitting one transformed value per input.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun <T, R> Flow<T>.mapLatest(transform: suspend (value: T) -> R): Flow<R> =
    transformLatest { emit(transform(it)) }

public fun <T> Iterable<Flow<T>>.merge(): Flow<T> {
    return ChannelMergeFlow(this)
}

public fun <T> merge(vararg flows: Flow<T>): Flow<T> = flows.asIterable().merge()

public fun <T, R> Flow<T>.transformLatest(
    transform: suspend FlowCollector<R>.(value: T) -> Unit
): Flow<R> = TransformLatestFlow(transform, this)

/**
 * Passes the property name, a default of 16 and the range 1 to Int.MAX_VALUE to systemProp.
 */
private val DEFAULT_CONCURRENCY =
    systemProp(
        "kotlinx.coroutines.flow.defaultConcurrency",
        16,
        1,
        Int.MAX_VALUE
    )
