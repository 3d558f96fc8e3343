/*
 * Wraps an upstream characteristic flow so that collectors receive only characteristics matching
 * GattManager.characteristicUuid.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureFilteredFlow(private val upstream: Flow<BluetoothGattCharacteristic>) : Flow<BluetoothGattCharacteristic> {
    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        // Each collect call collects the upstream again through a new filter.
        upstream.collect(TemperatureFilteredCollector(collector))
    }
}
