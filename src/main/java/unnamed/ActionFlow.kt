package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Implementations are coroutine scopes and senders of T; execute suspends around action.
 */
interface ActionFlow<T> : CoroutineScope, ChannelSender<T> {
    suspend fun execute(action: () -> Unit)
}
