/*
 * Turns a flow of OnCharacteristicChanged events into a flow of the characteristics they carry,
 * passing each upstream collection through a new BpMappedCollector.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BpMappedFlow(private val upstream: Flow<OnCharacteristicChanged>) : Flow<BluetoothGattCharacteristic> {
    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        upstream.collect(BpMappedCollector(collector))
    }
}
