/*
 * A cold Flow that maps each OnCharacteristicChanged event to the BluetoothGattCharacteristic it
 * carries. Collecting it wraps the downstream collector and then collects upstream through it.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaturationMapFlow(
    private val upstream: Flow<OnCharacteristicChanged>
): Flow<BluetoothGattCharacteristic> {

    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        return upstream.collect(SaturationMapCollector(collector))
    }

}

private class SaturationMapCollector(
    private val downstream: FlowCollector<BluetoothGattCharacteristic>
): FlowCollector<OnCharacteristicChanged>
{
    override suspend fun emit(value: OnCharacteristicChanged)
    {
        // Every event is forwarded in order, and upstream suspends until the downstream collector
        // returns.
        downstream.emit(value.characteristic)
    }
}
