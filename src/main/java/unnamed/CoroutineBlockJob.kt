/*
 * Turns a suspending block into a coroutine that starts only when onStart runs. This object serves
 * both as the block's receiver and as the completion continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class CoroutineBlockJob(
    parentContext: CoroutineContext,
    block: suspend SettingsProvider.() -> Unit
) : LoggingSubscriber(parentContext, false) {

    private val continuation: Continuation<Unit> =
        block.createCoroutineUnintercepted(this, this)

    // Starts the coroutine created from the block
    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
