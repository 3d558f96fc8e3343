/*
 * Combines the latest values of two sources and sends a pair each time either source produces a
 * value once both have one. Each source's first value passes straight through. Later values wait
 * on receiverSignal until the first combined send has happened. The mutex serializes updates to
 * latestValues and the calls to send.
 */
package unnamed

import androidx.paging.CombineSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UnbatchedFlowCombiner<T1, T2>(
    private val send: suspend (T1, T2, CombineSource) -> Unit
) {
    // completed once a combined value has been sent downstream
    private val receiverSignal = CompletableDeferred<Unit>()
    private val mutex = Mutex()

    // one signal and the latest value per source
    private val signals = Array(2) { CompletableDeferred<Unit>() }
    /**
     * UNINITIALIZED is compared by identity, so null still counts as a real value.
     */
    private val latestValues = arrayOf<Any?>(UNINITIALIZED, UNINITIALIZED)

    suspend fun onNext(index: Int, value: Any?) {
        // A repeat value from the same source waits here, outside the lock, until the first pair
        // has been sent.
        if (signals[index].isCompleted) {
            receiverSignal.await()
        } else {
            signals[index].complete(Unit)
        }
        mutex.withLock {
            // This is computed before the write, so it is true only for the call that fills the
            // last empty slot. For example, a value from source 0 and then one from source 1 gives
            // INITIAL. After that, source 0 gives RECEIVER and source 1 gives OTHER.
            val isFirstEvent = latestValues.any { it === UNINITIALIZED }

            latestValues[index] = value
            val hasAllValues = latestValues.none { it === UNINITIALIZED }
            if (hasAllValues) {
                val source = when {
                    isFirstEvent -> CombineSource.INITIAL
                    index == 0 -> CombineSource.RECEIVER
                    else -> CombineSource.OTHER
                }

                @Suppress("UNCHECKED_CAST")
                send(latestValues[0] as T1, latestValues[1] as T2, source)
                // Completing more than once has no effect, so only the first send releases the
                // waiting repeat values.
                receiverSignal.complete(Unit)
            }
        }
    }
}
