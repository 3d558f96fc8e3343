/*
 * Wraps a glucose scan item flow so that collectors see only DeviceFoundEvent items, filtered by
 * GlucometerResultFilteringCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlucometerResultFlow(
    private val source: Flow<SealedBaseItem>
) : Flow<DeviceFoundEvent> {

    override suspend fun collect(collector: FlowCollector<DeviceFoundEvent>) =
        source.collect(
            GlucometerResultFilteringCollector(collector)
        )

}
