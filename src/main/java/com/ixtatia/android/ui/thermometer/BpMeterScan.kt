/*
 * Waits an optional delay, then scans over BLE for the stored blood pressure meter. Each scan
 * state is posted to bleBPLiveData, and the first ScanEvent stops the scan and hands its device to
 * connectBPMeter.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.bp.BleBPDataProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

    internal suspend fun QMDMeasurementsViewModel.startBPMeterScan(delayTime: Long) {

        // A zero or negative delayTime starts scanning at once.
        if (delayTime > 0) {
            delay(delayTime)
        }

        val filter = ScanFilter.Builder()
                .setDeviceAddress(bpSettingsStorage.deviceMacAddress)
                .setServiceUuid(ParcelUuid(BleBPDataProvider.BLOOD_PRESSURE_SERVICE_UUID))
                .build()

        // Scanning is posted before collection starts, so observers see it even if no result ever
        // arrives.
        bleBPLiveData.postValue(Scanning)

        bpBleScanner
                .getScanFlow(listOf(filter))
                .catch {
                    Timber.d(it, "Exception when scanning for the bp meter")
                }
                .onEach {
                    Timber.d("BP scan Result $it")
                    bleBPLiveData.postValue(it)
                }
                .filterIsInstance<ScanEvent>()
                .first {
                    Timber.d("BP device found. Connecting")
                    bpBleScanner.stopScan()
                    val device = it.result.device
                    connectBPMeter(device)

                    true
                }
    }
