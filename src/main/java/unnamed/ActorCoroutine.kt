/*
 * Coroutine wrapping a channel: completing it closes the channel, and cancelling it closes the
 * channel with the cause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private class ActorCoroutine<E>(
    parentContext: CoroutineContext, _channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, _channel, true, true), ProducerScope<E> {

    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // The cause is reported only when this close call did not close the channel and nothing
        // else handled the cause.
        if (!_channel.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }
}
