/*
 * Collects oximeter characteristics and turns each one into a measurement through the view model's
 * oximeter manager. A valid measurement is saved and posted as Success. Otherwise Empty is posted,
 * so observers of oximeterStatus get a state for every characteristic.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

class MeasurementSaver(
    private val viewModel: MeasurementsViewModel,
    private val id: Long?,
    private val tag: String
): FlowCollector<BluetoothGattCharacteristic>
{
    override suspend fun emit(value: BluetoothGattCharacteristic)
    {
        // A null id is passed as 0.
        val measurement = viewModel.oximeterManager.createMeasurement(id ?: 0, tag, value)

        val state = if (viewModel.oximeterManager.isValidMeasurement(measurement))
        {
            // Saturation, pulse rate and tag are saved with the flag set to false.
            viewModel.saveMeasurement(measurement.saturation, measurement.pulseRate, false, tag)
            Success(measurement)
        } else {
            Empty
        }
        // postValue lets this run off the main thread; the value is delivered to observers later
        // on the main thread.
        viewModel.oximeterStatus.postValue(state)
    }
}
