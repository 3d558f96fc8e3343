/*
 * Shares one collection of a paging-event source among any number of collectors and replays
 * earlier events to late subscribers. The lazy job starts on the first subscription. It numbers
 * each source event, emits it into the shared flow and then records it in pageStore. A new
 * subscriber first receives the stored events and then live ones. Once the job completes or is
 * cancelled, a null is emitted that ends every downstream flow.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch

internal class CachedPageEventFlow<T : Any>(
    src: Flow<PagingEvent<T>>,
    scope: CoroutineScope,
) {
    private val pageStore = PageStore<T>()
    private val sendableChannel = MutableSharedFlow<IndexedValue<PagingEvent<T>>?>(1, Int.MAX_VALUE, BufferOverflow.SUSPEND)

    private val sharedForDownstream = sendableChannel.onSubscription {
        // The snapshot is read before the job starts, so events produced afterwards reach this
        // subscriber only through the shared flow.
        val stored = pageStore.get()
        job.start()
        stored.forEach { emit(it) }
    }

    val downstreamFlow: Flow<PagingEvent<T>> = flow {
        // highest index already emitted to this collector
        var latest = Int.MIN_VALUE
        sharedForDownstream
            .takeWhile { it != null }
            .collect {
                // An event can arrive twice, from the stored snapshot and from the shared flow's
                // one-value replay, so any index not above the last one emitted is dropped.
                if (it!!.index > latest) {
                    emit(it.value)
                    latest = it.index
                }
            }
    }

    private val job = scope.launch(start = CoroutineStart.LAZY) {
        src.withIndex().collect {
            sendableChannel.emit(it)
            pageStore.add(it)
        }
    }

    fun cancel() {
        job.cancel()
    }

    init {
        // null marks the end of the stream for downstream collectors
        job.invokeOnCompletion {
            sendableChannel.tryEmit(null)
        }
    }
}
