/*
 * Forwards characteristics downstream only when their UUID equals GattManager.characteristicUuid,
 * in the same way as BpFilteredCollector.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

// Passes on only characteristics of the temperature measurement
class TemperatureFilteredCollector(private val collector: FlowCollector<BluetoothGattCharacteristic>) : FlowCollector<BluetoothGattCharacteristic> {
    override suspend fun emit(value: BluetoothGattCharacteristic) {
        // Any other UUID returns without emitting anything.
        if (value.uuid == GattManager.characteristicUuid) {
            collector.emit(value)
        }
    }
}
