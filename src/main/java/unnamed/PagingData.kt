/*
 * Pairs a flow of paging events with a receiver for UI signals. The companion holds a receiver
 * that ignores both callbacks and an empty instance built from one empty event.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PagingData<T : Any>(val flow: Flow<PagingEvent<T>>, val receiver: UiReceiver) {
    companion object {
        private val EMPTY_LISTENER = object : UiReceiver {
            override fun onStateChanged() {
            }

            override fun onViewportHintChanged(viewportHint: ViewportHint) {
            }
        }

        private val EMPTY = PagingData(
            flowOf(PagingEvent.empty.create()),
            EMPTY_LISTENER
        )
    }
}
