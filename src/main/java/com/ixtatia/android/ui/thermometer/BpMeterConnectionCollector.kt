/*
 * Handles blood-pressure meter connection updates. A non-success status or a missing
 * blood-pressure service posts ConnectionError to the view model's live data and stops the meter.
 * On success it discovers services, reads the serial number, looks up the service, starts
 * measurement reading for the user and then sets the device clock. This order matters because
 * getBPMeasurement needs both the service and the serial number.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import com.ixtatia.android.ble.ConnectionError
import unnamed.OnConnectionStateChange
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class BpMeterConnectionCollector(
    private val scope: ConnectionUpdatesScope,
    private val userId: Long,
) : FlowCollector<OnConnectionStateChange> {
    override suspend fun emit(value: OnConnectionStateChange) {
        if (value.status != GATT_SUCCESS) {
            Timber.d("BP meter connection update OTHER ${value.status}")
            scope.viewModel.bleBPLiveData.postValue(ConnectionError)
            scope.viewModel.stopBPMeter()
            return
        }

        Timber.d("BP meter connection update GATT_SUCCESS")
        // Discover available services
        scope.viewModel.bpProvider.discoverServices(scope.result)
        val serialNumber = scope.viewModel.bpProvider.getDeviceSerialNumber(scope.result)
        val bloodPressureService = scope.viewModel.bpProvider.getBloodPressureService(scope.result)
        if (bloodPressureService == null) {
            scope.viewModel.bleBPLiveData.postValue(ConnectionError)
            scope.viewModel.stopBPMeter()
            return
        }

        scope.viewModel.getBPMeasurement(
            scope.result.gatt,
            bloodPressureService,
            userId,
            serialNumber
        )
        // The clock result is only logged; a false result does not undo the connection.
        val isSuccessful = scope.viewModel.bpProvider.setSystemClock(scope.result)
        Timber.d(isSuccessful.toString())
    }
}
