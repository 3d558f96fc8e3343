/*
 * Replays a stream of paging events into running state (pages, placeholder counts on each side and
 * load states) so that a late subscriber can get it back as one event. accept routes each Insert,
 * Drop or StateUpdate to its apply method, which edits the shared page buffer and counters.
 * snapshot then condenses that state into a single Refresh insert, or into a bare StateUpdate when
 * no pages are held. Events must be fed in the order they were produced, since prepend and drop
 * work on the current ends of the buffer.
 */
package unnamed

import androidx.paging.LoadType.APPEND
import androidx.paging.LoadType.PREPEND
import androidx.paging.LoadType.REFRESH

class PageAccumulator<T : Any> {
    private var placeholdersBefore = 0
    private var placeholdersAfter = 0
    private val loadStateTracker = LoadStatesHolder()

    /**
     * Stays null until an Insert or StateUpdate supplies a value; drops leave it unchanged.
     */
    private var sourceLoadStates: LoadStates? = null

    /**
     * Set by the first accept and never cleared; snapshot uses it to tell "no events yet" apart
     * from "no pages held".
     */
    private var hasEvents = false

    private val pages = ListBuffer<TransformablePage<T>>()

    private fun applyInsert(event: PagingEvent.Insert<T>) {
        loadStateTracker.setStates(event.loadStates)
        sourceLoadStates = event.sourceLoadStates
        when (event.loadType) {
            PREPEND -> {
                // Pages are added to the front from last to first, so they keep their order ahead
                // of the existing ones; for example, buffer [C] plus prepend [A, B] gives [A, B,
                // C].
                placeholdersBefore = event.placeholdersBefore
                (event.pages.size - 1 downTo 0).forEach { pages.addFirst(event.pages[it]) }
            }
            APPEND -> {
                placeholdersAfter = event.placeholdersAfter
                pages.addAll(event.pages)
            }
            REFRESH -> {
                // Refresh replaces everything: the buffer is emptied and both placeholder counts
                // come from the event.
                pages.clear()
                placeholdersAfter = event.placeholdersAfter
                placeholdersBefore = event.placeholdersBefore
                pages.addAll(event.pages)
            }
        }
    }

    private fun applyStateChange(localLoadState: PagingEvent.StateUpdate<T>) {
        loadStateTracker.setStates(localLoadState.loadStates)
        sourceLoadStates = localLoadState.sourceLoadStates
    }

    private fun applyDrop(event: PagingEvent.Drop<T>) {
        // The dropped side's load state is set to NotLoading.Incomplete.
        loadStateTracker.setState(event.loadType, LoadState.NotLoading.Incomplete)
        when (event.loadType) {
            PREPEND -> {
                placeholdersBefore = event.placeholdersRemaining
                // Removes pageCount pages from the front, so the buffer must hold at least that
                // many.
                repeat(event.pageCount) { pages.removeFirst() }
            }
            APPEND -> {
                placeholdersAfter = event.placeholdersRemaining
                repeat(event.pageCount) { pages.removeLast() }
            }
            else -> throw IllegalArgumentException("Page drop type must be prepend or append")
        }
    }

    /**
     * Any event, even a drop or a state update, marks the accumulator as non-empty for snapshot.
     */
    fun accept(event: PagingEvent<T>) {
        hasEvents = true
        when (event) {
            is PagingEvent.Drop -> applyDrop(event)
            is PagingEvent.Insert -> applyInsert(event)
            is PagingEvent.StateUpdate -> applyStateChange(event)
        }
    }

    fun snapshot(): List<PagingEvent<T>> {
        // With nothing accepted, the result is an empty list rather than a state update built from
        // default states.
        if (!hasEvents) return emptyList()

        val items = mutableListOf<PagingEvent<T>>()

        val currentStates = loadStateTracker.getStates()
        // With pages held, one Refresh carries them together with both placeholder counts and both
        // load-state sets; for example, two prepended and one appended page replay as one Refresh
        // of three pages.
        if (pages.isNotEmpty()) {
            items.add(
                PagingEvent.Insert.Refresh(
                    pages = pages.toList(),
                    placeholdersBefore = placeholdersBefore,
                    placeholdersAfter = placeholdersAfter,
                    loadStates = currentStates,
                    sourceLoadStates = sourceLoadStates,
                )
            )
        } else {
            // With no pages held, for example after drops emptied the buffer, only the load states
            // are replayed.
            items.add(PagingEvent.StateUpdate(currentStates, sourceLoadStates))
        }

        return items
    }
}
