/*
 * Wraps an upstream characteristic flow so that collectors receive only blood pressure measurement
 * characteristics.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BpFilteredFlow(private val upstream: Flow<BluetoothGattCharacteristic>) : Flow<BluetoothGattCharacteristic> {
    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        // Each collect call collects the upstream again through a new filter.
        upstream.collect(BpFilteredCollector(collector))
    }
}
