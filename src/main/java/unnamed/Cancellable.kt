/*
 * Declares a cancellable operation that can cancel and accept a CancelHandle.
 */
package unnamed

interface Cancellable {
    fun cancel()
    fun attachHandle(handle: CancelHandle)
}
