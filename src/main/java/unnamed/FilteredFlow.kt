/*
 * Wraps a scan item flow so that collectors receive only its DeviceFoundEvent items, using
 * FilteringFlowCollector to drop every other item.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val source: Flow<SealedBaseItem>
) : Flow<DeviceFoundEvent> {

    override suspend fun collect(collector: FlowCollector<DeviceFoundEvent>) =
        source.collect(
            FilteringFlowCollector(collector)
        )

}
