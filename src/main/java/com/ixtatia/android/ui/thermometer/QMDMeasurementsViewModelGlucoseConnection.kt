/*
 * Watches the glucose meter's connection state for a GATT that has already connected, and logs
 * each update before handling it. An update with status GATT_SUCCESS and state STATE_CONNECTED
 * starts service discovery, looks up the glucose service and serial number, and then reads
 * glucose. Every other update posts ConnectionError and stops the meter. Any exception thrown
 * during collection stops the meter and starts a new scan.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothProfile.STATE_CONNECTED
import com.ixtatia.android.ble.ConnectionError
import com.juul.able.experimental.ConnectGattResult
import unnamed.OnConnectionStateChange
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Logs each connection state change of the glucose meter as it passes through the flow.
 */
private fun QMDMeasurementsViewModel.glucoseConnectionUpdateHandler(): suspend (OnConnectionStateChange) -> Unit {
    return { connectionState ->
        Timber.d("GLUCOSE connection -  state: $connectionState")
    }
}

internal suspend fun QMDMeasurementsViewModel.glucoseMeterConnectionUpdates(result: ConnectGattResult.Success) {
    try {
        glucoseProvider.getConnectionState(result.gatt)
            .onEach(glucoseConnectionUpdateHandler())
            .collect { connectionUpdate ->
                when {
                    // Readiness needs both a successful status and the connected state. Service
                    // discovery must finish before the service and serial-number lookups.
                    connectionUpdate.status == GATT_SUCCESS && connectionUpdate.newState == STATE_CONNECTED -> {
                        Timber.d("GLUCOSE connection update GATT_SUCCESS")
                        glucoseProvider.discoverServices(result)
                        val glucoseService = glucoseProvider.getGlucoseService(result)
                        val serialNumber = glucoseProvider.getDeviceSerialNumber(result)
                        // A connected meter without the glucose service is reported as a
                        // connection error, not retried.
                        if (glucoseService == null) {
                            glucoseLiveData.postValue(ConnectionError)
                            stopGlucoseMeter()
                        } else {
                            getGlucose(result.gatt, glucoseService, serialNumber)
                        }
                    }
                    else -> {
                        // Any other pair ends the session, such as GATT_SUCCESS with a state other
                        // than STATE_CONNECTED, or a non-success status.
                        Timber.d("GLUCOSE connection update OTHER ${connectionUpdate.status}")
                        glucoseLiveData.postValue(ConnectionError)
                        stopGlucoseMeter()
                    }
                }
            }
    } catch (t: Throwable) {
        // The try wraps the whole collect, so one exception ends this flow for good, and only the
        // new scan recovers.
        Timber.e(t, "Error with the glucose meter connection, restarting scan")
        stopGlucoseMeter()
        startGlucometerScan(15000L)
    }
}
