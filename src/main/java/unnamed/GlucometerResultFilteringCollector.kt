/*
 * Forwards only DeviceFoundEvent values to the downstream collector and silently drops every other
 * emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class GlucometerResultFilteringCollector<T>(private val downstream: FlowCollector<DeviceFoundEvent>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is DeviceFoundEvent)
            downstream.emit(value)
    }

}
