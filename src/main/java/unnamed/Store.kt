/*
 * A channel that can be sent to, exposing a receive side called flow.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

interface Store<E> : SendChannel<E> {
    val flow: ReceiveChannel<E>
}
