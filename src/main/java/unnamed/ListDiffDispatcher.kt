/*
 * Reports the change between two PagedSource snapshots to a ListUpdateCallback, using each
 * snapshot's page window and total count. The overlap of the two windows is removed and
 * reinserted. Old-window positions outside it become ITEM_TO_PLACEHOLDER changes, and new-window
 * ones become PLACEHOLDER_TO_ITEM changes. Any count difference is inserted or removed at the end.
 */
package unnamed

import androidx.paging.DiffingChangePayload
import androidx.recyclerview.widget.ListUpdateCallback

internal object ListDiffDispatcher {

    private fun dispatchRange(
        callback: ListUpdateCallback, traverseStart: Int, traverseEnd: Int,
        firstPosition: Int, lastPosition: Int,
        payload: Any?
    ) {
        // Reports only the parts of [firstPosition, lastPosition) that lie below traverseStart or
        // at and above traverseEnd; the span between them is skipped.
        var itemsFirstCount = traverseStart - firstPosition
        if (itemsFirstCount > 0) {
            callback.onChanged(firstPosition, itemsFirstCount, payload)
        }

        val itemsLastCount = lastPosition - traverseEnd
        if (itemsLastCount > 0) {
            callback.onChanged(traverseEnd, itemsLastCount, payload)
        }
    }

    fun <T> dispatchDiff(callback: ListUpdateCallback, oldList: PagedSource<T>, newList: PagedSource<T>) {
        val traverseStart = maxOf(oldList.pageIndex, newList.pageIndex)
        val traverseEnd = minOf(
            oldList.pageIndex + oldList.pageSize, newList.pageIndex + newList.pageSize
        )

        val itemsFirstCount = traverseEnd - traverseStart
        if (itemsFirstCount > 0) {
            callback.onRemoved(traverseStart, itemsFirstCount)
            callback.onInserted(traverseStart, itemsFirstCount)
        }

        // When the windows don't overlap, start exceeds end, so the overlap branch is skipped and
        // the swap makes the gap the skipped span. For example, old 0..10 and new 20..30 give
        // changes at 0..10 and 20..30.
        val traverseRangeStart = minOf(traverseStart, traverseEnd)
        val traverseRangeEnd = maxOf(traverseStart, traverseEnd)
        dispatchRange(
            callback, traverseRangeStart, traverseRangeEnd,
            RangeUtils.clamp(oldList.pageIndex, newList.count), RangeUtils.clamp(oldList.pageIndex + oldList.pageSize, newList.count),
            DiffingChangePayload.ITEM_TO_PLACEHOLDER
        )
        dispatchRange(
            callback, traverseRangeStart, traverseRangeEnd,
            RangeUtils.clamp(newList.pageIndex, oldList.count), RangeUtils.clamp(newList.pageIndex + newList.pageSize, oldList.count),
            DiffingChangePayload.PLACEHOLDER_TO_ITEM
        )

        // Final size update.
        val itemsLastCount = newList.count - oldList.count

        if (itemsLastCount > 0) {
            callback.onInserted(oldList.count, itemsLastCount)
        } else if (itemsLastCount < 0) {
            callback.onRemoved(oldList.count + itemsLastCount, -itemsLastCount)
        }
    }

}
