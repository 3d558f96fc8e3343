/*
 * Parses each characteristic with the view model's bpMeterManager and emits the resulting
 * BleBpMeasurement.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

class BpMeasurementMappedCollector(private val collector: FlowCollector<BleBpMeasurement>, private val viewModel: QMDMeasurementsViewModel, private val timestamp: Long) : FlowCollector<BluetoothGattCharacteristic> {
    override suspend fun emit(value: BluetoothGattCharacteristic) {
        // No UUID check happens here, so every characteristic that reaches this collector is
        // parsed.
        val measurement = viewModel.bpMeterManager.parseMeasurement(timestamp, value)
        collector.emit(measurement)
    }
}
