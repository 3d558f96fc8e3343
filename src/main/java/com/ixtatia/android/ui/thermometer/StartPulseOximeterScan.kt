/*
 * Runs one pulse-oximeter connection attempt. After an optional delay it marks the saturation
 * state as Scanning, starts a background saturation read, then scans for the device whose address
 * is stored in settings. The first ScanEvent stops the scan, connects after two seconds and
 * cancels the caller's scope.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.le.ScanFilter
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.Scanning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class StartPulseOximeterScan(
    private val model: QMDMeasurementsViewModel,
    private val startDelay: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        if (startDelay > 0) delay(startDelay)

        model.saturationLiveData.postValue(Scanning)
        // The job is kept on the model. Its result is assigned directly, not posted, because the
        // code resumes on the viewModelScope dispatcher after the IO read returns.
        model.saturationTimeoutJob = model.viewModelScope.launch {
            model.saturationLiveData.value = withContext(Dispatchers.IO) {
                readSaturationValue()
            }
        }

        val scanFilter = ScanFilter.Builder()
            .setDeviceAddress(model.oximeterSettingsStorage.macAddress)
            .build()

        model.saturationScanner
            .getScanFlow(listOf(scanFilter))
            .catch { e ->
                Timber.d(e, "Error while scanning to onboard the oximeter")
            }
            .onEach { scanResponse ->
                Timber.d("SPO2 Scan Response $scanResponse")
                // Items that are not ScanEvent pass through unchanged and are still posted in
                // collect.
                if (scanResponse !is ScanEvent) {
                    return@onEach
                }
                model.saturationScanner.stopScan()
                delay(2000)
                model.connectOximeter(scanResponse.result.device)
                scope.cancel()
            }
            .collect { scanResult ->
                Timber.d("Scan Result $scanResult")
                // Every item reaching here is posted to the saturation state, including the
                // ScanEvent that triggered the connection.
                model.saturationLiveData.postValue(scanResult)
            }
    }

}
