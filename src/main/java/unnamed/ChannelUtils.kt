/*
 * Helpers for receive channels: one builds a completion handler that cancels a consumed channel
 * with the given cause, the other copies only the elements passing a predicate into a new produced
 * channel.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlin.coroutines.CoroutineContext

fun closeOnCancelHandler(channel: ReceiveChannel<*>): (Throwable) -> Unit {
    return {
        channel.cancelConsumed(it)
    }
}

fun <E> ReceiveChannel<E>.filter(context: CoroutineContext = Dispatchers.Unconfined, predicate: suspend (E) -> Boolean): ReceiveChannel<E> {
    // The produced channel's completion handler comes from consumes(), so the source channel is
    // cancelled when the filtered channel finishes or is cancelled.
    return GlobalScope.produce(context, onCompletion = consumes()) {
        for (element in this@filter) {
            if(predicate(element)){
                send(element)
            }
        }
    }
}
