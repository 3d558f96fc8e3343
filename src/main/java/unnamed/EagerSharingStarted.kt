/*
 * Sharing strategy that emits one START command and never reads the subscription count.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand

private class EagerSharingStarted() : SharingStrategy {
    override fun command(subscriptionCount: ValueHolder<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)
    override fun toString(): String = "SharingStarted.Eagerly"
}
