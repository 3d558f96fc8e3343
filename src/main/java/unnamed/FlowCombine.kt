/*
 * Builds a cold flow that, on each collection, hands both source flows and a null-returning array
 * factory to combineInternal, then emits the transform of the two-element value array cast back to
 * each source's type.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private fun <T> nullArrayFactory(): () -> Array<T>? = NullArrayFactory

internal fun <T1, T2, R> combine(flow: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> =
    object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            collector.combineInternal(arrayOf(flow, flow2), nullArrayFactory()) {
                @Suppress("UNCHECKED_CAST")
                emit(transform(it[0] as T1, it[1] as T2))
            }
        }
    }
