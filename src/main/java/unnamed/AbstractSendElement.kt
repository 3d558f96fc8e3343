/*
 * Base for queued send elements: they sit in a lock-free linked list and always report the
 * offer-success resume token.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class AbstractSendElement<in E> : LockFreeLinkedListNode(), SendElement<E> {
    override fun getResumeToken(): ResumeToken = ChannelResults.offerSuccess

    abstract fun completeResumeSend(closed: ChannelClosed<*>)

    open fun createSendFailureHandler(element: E): Function1<Throwable, Unit>? = null
}
