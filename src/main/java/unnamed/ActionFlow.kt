/*
 * Declares a coroutine scope that also accepts sent values and runs suspendable actions.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

interface ActionFlow<T> : CoroutineScope, SendChannel<T> {
    suspend fun execute(action: () -> Unit)
}
