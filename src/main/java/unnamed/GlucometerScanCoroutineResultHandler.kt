/*
 * Collects GATT characteristic notifications into a caller-supplied map of glucose measurements,
 * keyed by the Int that the manager parses. Measurement characteristics insert or replace an
 * entry. When isBp is true, context characteristics update only the rbc field of an entry that
 * already exists.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

internal class GattCharacteristicCollector(
    private val isBp: Boolean,
    private val viewModel: QmdMeasurementsViewModel,
    private val deviceAddress: Long,
    private val tag: String,
    private val measurements: ConcurrentHashMap<Int, GlucoseMeasurement>
) :
    FlowCollector<BluetoothGattCharacteristic?> {

    override suspend fun emit(characteristic: BluetoothGattCharacteristic?) {
        handleCharacteristic(characteristic)
    }

    /**
     * The branches are tried in order, so a characteristic that counts as a measurement never
     * reaches the context check. With isBp false, context characteristics are ignored.
     */
    private fun handleCharacteristic(characteristic: BluetoothGattCharacteristic?) {
        if (isBp && viewModel.glucoseMeterManager.isGlucoseMeasurement(characteristic)) {
            // A repeated key replaces the earlier measurement, so the map holds one entry per key.
            viewModel.glucoseMeterManager.parseGlucoseMeasurement(
                deviceAddress, tag, characteristic
            ).let { p ->
                measurements[p.first] = p.second
            }
        } else if (isBp && viewModel.glucoseMeterManager.isMeasurementContext(characteristic)) {
            // Context data updates a measurement that was already received
            viewModel.glucoseMeterManager.parseMeasurementContext(characteristic).let { pair ->
                if (measurements.containsKey(pair.first)) {
                    // copy keeps every other field unchanged. Context for a key not yet in the map
                    // is discarded.
                    measurements[pair.first]?.let {
                        val updateItem =
                            it.copy(rbc = pair.second)
                        measurements[pair.first] = updateItem
                    }
                }
            }
        } else if (!isBp && viewModel.glucoseMeterManager.isGlucoseMeasurement(characteristic)) {
            viewModel.glucoseMeterManager.parseGlucoseMeasurement(
                deviceAddress, tag, characteristic
            ).let { p ->
                measurements[p.first] = p.second
            }
        }
    }
}
