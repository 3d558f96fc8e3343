/*
 * Extension helpers that drain a flow, discard its values, run an action on each value, or forward
 * it into a collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.mapLatest

suspend fun Flow<*>.collectAll(): Unit = collect(NoOpFlowCollector)

/**
 * mapLatest cancels an action that is still running when a newer value arrives, and buffer(0)
 * keeps no queue between the stages.
 */
suspend fun <T> Flow<T>.collectMapped(action: suspend (T) -> Unit): Unit =
    mapLatest(action).buffer(0).collectAll()

suspend fun <T> FlowCollector<T>.collectInto(flow: Flow<T>) {
    ensureActive()
    flow.collect(this)
}
