/*
 * A cold Flow that passes on only the upstream characteristics the oximeter manager reports as
 * saturation characteristics. Nothing runs until collect is called. Each collection wraps the
 * given collector in a filtering consumer and then collects upstream through it, so the filter is
 * applied separately for every collector.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaturationFilterFlow(
    private val upstream: Flow<BluetoothGattCharacteristic>,
    private val viewModel: MeasurementsViewModel
): Flow<BluetoothGattCharacteristic> {

    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        upstream.collect(SaturationSaverConsumer(collector, viewModel))
    }

}

// Passes on only the characteristics that the oximeter manager accepts.
private class SaturationSaverConsumer(
    private val downstream: FlowCollector<BluetoothGattCharacteristic>,
    private val viewModel: MeasurementsViewModel
): FlowCollector<BluetoothGattCharacteristic> {
    override suspend fun emit(value: BluetoothGattCharacteristic)
    {
        if (viewModel.oximeterManager.isSaturationCharacteristic(value))
        {
            // Rejected characteristics are dropped silently, and upstream suspends until
            // downstream has handled each accepted one.
            downstream.emit(value)
        }
    }
}
