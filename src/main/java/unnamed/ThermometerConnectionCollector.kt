/*
 * Handles thermometer connection state changes. On success it discovers services, fetches the
 * thermometer service and serial number, and starts a temperature read. Status 8 resets the state
 * to Idle and cancels thermometer tasks, and other codes do nothing. Any throwable cancels the
 * tasks and retries the scan.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometerConnectionCollector(private val viewModel: QMDMeasurementsViewModel, private val success: GattResult.Success) : FlowCollector<OnConnectionStateChange> {
    override suspend fun emit(value: OnConnectionStateChange) {
        val it: OnConnectionStateChange = value
        try {
            /*
             Status Codes:
             0 - Success
             8 - Time Out
            */
            when (it.statusCode) {
                // Services are discovered before the service and serial number are read from the
                // same result.
                BluetoothGatt.GATT_SUCCESS -> {
                    viewModel.thermometerManager.discoverServices(success)
                    val thermometerService = viewModel.thermometerManager.getThermometerService(success)
                    val serialNumber = viewModel.thermometerManager.readSerialNumber(success)
                    Logger.d("Thermometer serial number $serialNumber")
                    // With no thermometer service there is nothing to read, so this branch resets
                    // the state in the same way as the timeout case.
                    if (thermometerService != null) {
                        viewModel.getTemperature(success, thermometerService, serialNumber)
                    } else {
                        viewModel.lastTempMeasurementWrapper.postValue(MeasurementState.Idle)
                        viewModel.cancelThermometerTasks()
                    }
                }
                8 -> {
                    viewModel.lastTempMeasurementWrapper.postValue(MeasurementState.Idle)
                    viewModel.cancelThermometerTasks()
                }
            }
        } catch (throwable : Throwable) {
            // Failures from any step above end up here, and tasks are cancelled before the new
            // scan starts.
            viewModel.cancelThermometerTasks()
            viewModel.retryThermometerScan()
        }
    }
}
