/*
 * Watches the pulse oximeter's connection state for a connected GATT, and logs each update as it
 * passes. A successful update in the connected state discovers services and finds the saturation
 * service and serial number. It then reads saturation, or posts ConnectionError, disconnects and
 * rescans. A timeout status starts a new scan, and all other updates are ignored.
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

/** GATT status reported when the connection timed out. */
private const val GATT_CONN_TIMEOUT = 8

/**
 * Logs each connection state change of the pulse oximeter as it passes through the flow.
 */
private fun QMDMeasurementsViewModel.spO2ConnectionUpdateHandler(): suspend (OnConnectionStateChange) -> Unit {
    return { connectionState ->
        Timber.d("SPO2 Connection Update $connectionState")
    }
}

internal suspend fun QMDMeasurementsViewModel.oximeterConnectionUpdates(result: ConnectGattResult.Success) {
    saturationProvider.getConnectionState(result.gatt)
        .onEach(spO2ConnectionUpdateHandler())
        .collect { connectionUpdate ->
            try {
                when {
                    // Status GATT_SUCCESS never equals GATT_CONN_TIMEOUT, so at most one of the
                    // first two branches can match any update.
                    connectionUpdate.status == GATT_SUCCESS && connectionUpdate.newState == STATE_CONNECTED -> {
                        saturationProvider.discoverServices(result)
                        val pulseOximeterService = saturationProvider.getSaturationService(result)
                        val serialNumber = saturationProvider.getDeviceSerialNumber(result)
                        if (pulseOximeterService == null) {
                            saturationLiveData.postValue(ConnectionError)
                            // Stops and disconnects the current device before the new scan begins.
                            saturationProvider.stopAndDisconnect()
                            startPulseOximeterScan()
                        } else {
                            getSaturation(result.gatt, pulseOximeterService, serialNumber)
                        }
                    }
                    // A timeout only restarts the scan. It posts no error and does not disconnect.
                    connectionUpdate.status == GATT_CONN_TIMEOUT -> {
                        startPulseOximeterScan()
                    }
                    else -> {
                        // Other states are ignored.
                    }
                }
            } catch (t: Throwable) {
                // The try sits inside collect, so a failure while handling one update is only
                // logged. Collection then goes on with the next update.
                Timber.e(t)
            }
        }
}
