/*
 * Converts a characteristic flow into a flow of parsed BleBpMeasurement values.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BpMeasurementFlow(private val upstream: Flow<BluetoothGattCharacteristic>, private val viewModel: QMDMeasurementsViewModel, private val timestamp: Long) : Flow<BleBpMeasurement> {
    override suspend fun collect(collector: FlowCollector<BleBpMeasurement>) {
        // The timestamp fixed at construction is passed unchanged to every parse in this
        // collection.
        upstream.collect(BpMeasurementMappedCollector(collector, viewModel, timestamp))
    }
}
