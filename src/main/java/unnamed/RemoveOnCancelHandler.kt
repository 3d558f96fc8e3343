/*
 * Removes its linked list node when invoked, casting the argument to Throwable and passing it to
 * onError.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemoveOnCancelHandler(
    private val node: LockFreeLinkedListNode
) : MeasurementBase() {
    override fun onError(e: Throwable) {
        node.remove()
    }

    override fun invoke(th: Any?) = onError(th as Throwable)
    override fun toString(): String = "RemoveOnCancel[$node]"
}
