/*
 * Waits, checks that any stored glucose meter is still bonded, then scans for it while a parallel
 * timeout coroutine races the scan. Both paths write to the view model's glucoseLiveData. The
 * first scan hit cancels the job kept in glucoseTimeoutJob, stops the scanner and starts the
 * connection.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.ble.PairingError
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.glucose.BleGlucoseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun QMDMeasurementsViewModel.startGlucometerScanAfterDelay(delayTime: Long) {
    if (delayTime > 0L) {
        delay(delayTime)
    }

    val macAddress = glucoseSettingsStorage.macAddress
    // With no stored address the bond check is skipped and the scan goes ahead.
    if (macAddress != null && !bleScanner.isDeviceBonded(macAddress)) {
        glucoseLiveData.postValue(PairingError)
        return
    }

    // Timeout job; cancelled once the meter is found.
    glucoseTimeoutJob = viewModelScope.launch {
        // The value is computed on IO but assigned on viewModelScope's main dispatcher, so the
        // setter is used instead of postValue.
        glucoseLiveData.value = withContext(Dispatchers.IO) { glucoseMeterScanResult() }
    }

    glucoseLiveData.postValue(Scanning)
    val scanFilter = ScanFilter.Builder()
        .setDeviceAddress(glucoseSettingsStorage.macAddress)
        .setServiceUuid(ParcelUuid(BleGlucoseDataProvider.GLUCOSE_SERVICE_UUID))
        .build()

    glucoseLiveData.postValue(Scanning)

    bleScanner.getScanFlow(listOf(scanFilter))
        .catch { Timber.d(it, "Exception when scanning for the glucose meter") }
        .onEach {
            Timber.d("Scan Result $it")
            // Every emission is posted, including ones that are not ScanEvent, before filtering.
            glucoseLiveData.postValue(it)
        }
        .filterIsInstance<ScanEvent>()
        .first {
            Timber.d("GLUCOSE device found. Connecting")
            glucoseTimeoutJob?.cancel("Cancelling timeout, device found")
            bleScanner.stopScan()
            connectGlucoseMeter(it.result.device)
            true
        }
}
