/*
 * Turns Android's callback-based Bluetooth LE scan into coroutine flows: getScanFlow starts the
 * platform scan when collected and stops it on close, and scan keeps only found devices for a
 * fixed time. The isScanning flag is set when getScanFlow is called and cleared by stopScan, which
 * ends the flow at the next result.
 */
package com.ixtatia.android.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.takeWhile
import timber.log.Timber

class BleScanner {

    private var isScanning = false

    internal fun getScanFlow(filters: List<ScanFilter>): Flow<ScanResponse> {
        isScanning = true

        return callbackFlow<ScanResponse> {
            val scanCallback = object : ScanCallback() {
                override fun onScanFailed(errorCode: Int) {
                    Timber.d("Scan Failure error code: $errorCode")
                    // trySend is skipped once the channel is closed, so a late callback after close
                    // does not throw.
                    if (!isClosedForSend) trySend(ScanFailure(errorCode))
                    // Closing after a failure completes the flow, which then runs awaitClose and
                    // stops the scan.
                    channel.close()
                }

                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    Timber.d("Scan Success $result")
                    if (result != null && !isClosedForSend) trySend(
                        ScanEvent(
                            callbackType,
                            result
                        )
                    )
                }
            }

            getAdapter().bluetoothLeScanner.startScan(filters, ScanSettings.Builder().build(), scanCallback)

            // Runs when the collector cancels or the channel closes, so the platform scan is
            // stopped with the same callback it was started with.
            awaitClose {
                Timber.d("Closing BLE Scanner $scanCallback")
                getAdapter().bluetoothLeScanner.stopScan(scanCallback)
            }
        }
            .takeWhile { isScanning }
            .flowOn(Dispatchers.IO)
            .catch { Timber.d(it, "Error while scanning") }
    }

    /**
     * The devices found within timeOutMillis; the flow completes when the time is up.
     */
    fun scan(timeOutMillis: Long, filters: List<ScanFilter>): Flow<BluetoothDevice> = flow {
        // On timeout the inner collection is cancelled, which closes the callbackFlow and stops
        // the scan; the null result is dropped, so the flow simply completes. ScanFailure is
        // filtered out, so a failed scan also ends quietly with no devices.
        withTimeoutOrNull(timeOutMillis) {
            getScanFlow(filters).filterIsInstance<ScanEvent>().collect { emit(it.result.device) }
        }
    }

    fun stopScan() {
        isScanning = false
    }

    internal fun getAdapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    fun isDeviceBonded(address: String) =
        getAdapter().bondedDevices.find { it?.address == address } != null
}
