/*
 * Passes a value to the downstream collector only when it is a DeviceFoundEvent; every other value
 * is silently dropped.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector<T>(private val downstream: FlowCollector<DeviceFoundEvent>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is DeviceFoundEvent)
            downstream.emit(value)
    }

}
