/*
 * Defines a source of SharingCommand flows driven by a StateFlow of Int, with shared eager and
 * lazy instances in its companion.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow

interface SharingStrategy {

    fun command(valueHolder: StateFlow<Int>): Flow<SharingCommand>

    companion object SharingStrategies {
        val eagerly: SharingStrategy = EagerSharingStarted()

        val lazily: SharingStrategy = LazySharingStarted()

    }
}
