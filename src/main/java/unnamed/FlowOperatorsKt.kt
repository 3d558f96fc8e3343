/*
 * Hand-written Flow operators, each wrapping the upstream flow in an object that re-emits to the
 * downstream collector. Nothing runs until collect is called, and each collect restarts the
 * upstream. filterNotNull drops nulls, onEach runs the action before each emit, and withIndex
 * pairs each value with its position.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> =
    object : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            return this@filterNotNull.collect { value ->
                if (value != null) {
                    collector.emit(value)
                }
            }
        }
    }

fun <T> Flow<T>.onEach(action: suspend (T) -> Unit): Flow<T> =
    object : Flow<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            return this@onEach.collect { value ->
                action(value)
                collector.emit(value)
            }
        }
    }

fun <T> Flow<T>.withIndex(): Flow<IndexedValue<T>> =
    object : Flow<IndexedValue<T>> {

        override suspend fun collect(collector: FlowCollector<IndexedValue<T>>) {
            // The counter is local to each collect call, so every collection starts again at 0.
            var index = 0
            return this@withIndex.collect { value ->
                val current = index++
                // The counter wraps to a negative value once Int.MAX_VALUE items were emitted
                if (current < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                collector.emit(IndexedValue(current, value))
            }
        }
    }
