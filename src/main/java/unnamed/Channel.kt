/*
 * Declares reading from a channel of non-null elements: suspending receive, non-suspending poll
 * and isEmpty, iteration, a select clause and cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException

interface Channel<E: Any> {
    suspend fun receive(): ChannelResult<E>

    fun isEmpty(): Boolean

    fun poll(): Any?

    fun iterator(): ChannelIterator<E>

    fun onReceive(): ReceiveClause<E>

    public fun cancel() = cancelWithException(null)

    public fun cancelWithException(cause: CancellationException?)

    public fun cancelWithCause(cause: Throwable?): Boolean
}
