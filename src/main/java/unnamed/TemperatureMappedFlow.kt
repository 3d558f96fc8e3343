/*
 * Turns a flow of OnCharacteristicChanged events into a flow of their characteristics, passing
 * each collection through a new TemperatureMappedCollector.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureMappedFlow(private val upstream: Flow<OnCharacteristicChanged>) : Flow<BluetoothGattCharacteristic> {
    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        upstream.collect(TemperatureMappedCollector(collector))
    }
}
