/*
 * Unwraps each OnCharacteristicChanged event into its characteristic and emits it downstream
 * one-to-one, with no filtering or reordering.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

class BpMappedCollector(private val collector: FlowCollector<BluetoothGattCharacteristic>) : FlowCollector<OnCharacteristicChanged> {
    override suspend fun emit(value: OnCharacteristicChanged) {
        collector.emit(value.characteristic)
    }
}
