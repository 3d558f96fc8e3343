/*
 * Forwards characteristics downstream only when their UUID equals the blood pressure measurement
 * UUID held by BleBpDataProvider.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

// Passes on only characteristics of the blood pressure measurement
class BpFilteredCollector(private val collector: FlowCollector<BluetoothGattCharacteristic>) : FlowCollector<BluetoothGattCharacteristic> {
    override suspend fun emit(value: BluetoothGattCharacteristic) {
        // Any other UUID returns without emitting anything.
        if (value.uuid == BleBpDataProvider.bpMeasurementUuid) {
            collector.emit(value)
        }
    }
}
