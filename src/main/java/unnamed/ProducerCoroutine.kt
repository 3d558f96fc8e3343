package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * The coroutine is created lazily and only starts once the channel is first used or cancelled.
 */
@Suppress("LeakingThis")
private class ProducerCoroutine<E>(
    context: CoroutineContext,
    channel: ChannelBuffer<E>,
    block: suspend ProducerScope<E>.() -> Unit
) : AbstractChannelCoroutine<E>(context, channel, active = false)
{
    /**
     * Created unintercepted, so it does not run until startCollection resumes it through the
     * context's dispatcher.
     */
    private var continuation = block.createCoroutineUnintercepted(this, this)

    override fun offer(element: E): Boolean {
        start() // start coroutine when the first element is offered
        return super.offer(element)
    }

    override suspend fun send(element: E) {
        start() // start coroutine when the first element is sent
        super.send(element)
    }

    override fun sendOrReturn(element: E): Any? {
        start() // start coroutine when the first element is sent
        return super.sendOrReturn(element)
    }

    override fun startCollection() {
        continuation.startCoroutineCancellable(this)
    }
    
    public override fun cancel(cause: Throwable?): Boolean {
        // Cancelling before the first element still starts the body, so it observes the
        // cancellation and completes instead of never running.
        val result = super.cancel(cause)
        start() // make sure the coroutine completes along with cancellation cause
        return result
    }
}
