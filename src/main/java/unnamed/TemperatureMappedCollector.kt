/*
 * Unwraps each OnCharacteristicChanged event into its characteristic and emits it downstream
 * one-to-one, with no filter applied.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

class TemperatureMappedCollector(private val collector: FlowCollector<BluetoothGattCharacteristic>) : FlowCollector<OnCharacteristicChanged> {
    override suspend fun emit(value: OnCharacteristicChanged) {
        val it = value.characteristic
        collector.emit(it)
    }
}
