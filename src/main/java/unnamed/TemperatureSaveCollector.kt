/*
 * Parses each thermometer characteristic and saves and posts it only if it was taken at or after
 * the current user's last sign-in. After that, it calls confirmMeasurement for every measurement,
 * whether or not it was saved.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

internal class TemperatureSaveCollector(private val viewModel: QMDMeasurementsViewModel, private val address: String, private val success: GattResult.Success) : FlowCollector<BluetoothGattCharacteristic> {
    override suspend fun emit(value: BluetoothGattCharacteristic) {
        val measurement = viewModel.thermometerManager.parseTemperatureMeasurement(value, address)
        Logger.d("Temp measurement $measurement")
        // A null current user id falls back to 0L for the sign-in lookup.
        val lastSignInTime = UserPreferences.getLastSignInTime(viewModel.application, viewModel.currentUserId.value ?: 0L)
        // Measurements taken before the last sign in are ignored
        if (measurement.timestamp >= lastSignInTime) {
            viewModel.saveTemperatureMeasurement(measurement)
            viewModel.lastTempMeasurementWrapper.postValue(MeasurementState.Success(measurement))
        } else {
            Logger.d("Skip a temperature measurement because timestamp " + measurement.timestamp
                    + " is lower than last sign in time " + lastSignInTime)
        }
        val result = viewModel.thermometerManager.confirmMeasurement(success)
        Logger.d(result.toString())
    }
}
