/*
 * Compares two paging hints for a load type. It is true when other is null or when the receiver is
 * Access and other is Initial. Unless the receiver is Initial and other is Access, it is also true
 * when their offsets differ or other has more items.
 */
package unnamed

import androidx.paging.LoadType

fun PagingHint.shouldReplaceLoadState(other: PagingHint?, type: LoadType): Boolean {
    return (other == null
        || this is PagingHint.Access && other is PagingHint.Initial
        || (this !is PagingHint.Initial || other !is PagingHint.Access) && (this.firstOffset != other.firstOffset
        || this.lastOffset != other.lastOffset
        || other.itemCount(type) > this.itemCount(type)))
}
