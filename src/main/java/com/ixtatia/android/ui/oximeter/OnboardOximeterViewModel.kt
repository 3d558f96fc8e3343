/*
 * Onboards a pulse oximeter over Bluetooth LE. startScanning posts Scanning, scans for advertisers
 * of the oximeter service and forwards every scan event to oximeterLiveData. The first result at
 * touch proximity stops the scan and goes to connect. On a successful GATT connection the MAC
 * address is stored and Connected is posted. Cancellation, failure or a thrown error restarts
 * scanning, so the cycle repeats until a connection succeeds.
 */
package com.ixtatia.android.ui.oximeter

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.BleScanner
import com.ixtatia.android.ble.Connected
import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.Disconnected
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.ble.isAtTouchProximity
import com.ixtatia.android.spo2.BleSaturationDataProvider
import com.ixtatia.android.spo2.BleSaturationMeasurement
import com.juul.able.experimental.ConnectGattResult

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

class OnboardOximeterViewModel(
        private val storage: OximeterSettingsStorage,
        application: Application
) : AndroidViewModel(application) {

    internal val bleScanner = BleScanner()
    private val bleSaturationDataProvider = BleSaturationDataProvider()

    /**
     * Carries scan and connection states to the UI; postValue lets any thread publish them.
     */
    val oximeterLiveData = MutableLiveData<BleEvent<BleSaturationMeasurement>>()

    private fun saveDevice(device: BluetoothDevice) {
        storage.setMacAddress(device.address)
    }

    fun startScanning() {
        oximeterLiveData.postValue(Scanning)

        // The handler logs exceptions escaping this coroutine, so an error ends the scan instead
        // of crashing the app.
        viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Timber.d(throwable, "Error while scanning to onboard the oximeter")
        }) {
            val scanFilter = ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid(BleSaturationDataProvider.JUMPER_OXIMETER_SERVICE_UUID))
                    .build()

            bleScanner.getScanFlow(listOf(scanFilter))
               .catch { Timber.d(it, "Error while scanning to onboard the oximeter") }
                    .onEach {
                        // a device held close enough stops the scan and gets connected
                    if (it is ScanEvent) {
                        val scanResult = it.result
                        if (scanResult.isAtTouchProximity()) {
                            stopScan()
                            val device = scanResult.device
                            // connect launches its own coroutine and returns at once, so the scan
                            // step does not wait for the connection.
                            connect(device)
                        }
                    }
               }.collect {
                  Timber.d("Scan Result $it")
                  // onEach runs first, so a touch-proximity event is posted only after stopScan
                  // and connect were called.
                  oximeterLiveData.postValue(it)
               }
            }
    }

    fun connect(device: BluetoothDevice) {
        viewModelScope.launch {
            try {
                when (val connectGattResult =
                       bleSaturationDataProvider.getConnection(getApplication(), device)) {
                    is ConnectGattResult.Success -> {
                        // use closes the GATT connection when the block ends, so onboarding keeps
                        // no open link, only the saved address.
                        connectGattResult.gatt.use {
                            saveDevice(device)
                            oximeterLiveData.postValue(Connected)
                        }
                    }
                    is ConnectGattResult.Canceled -> {
                       oximeterLiveData.postValue(Disconnected)
                        // Cancellation and failure both return to scanning; only the posted state
                        // differs.
                        startScanning()
                    }
                    is ConnectGattResult.Failure -> {
                        oximeterLiveData.postValue(ConnectionError)
                        startScanning()
                    }
                    else -> {
                        // other results are ignored
                    }
                }
            } catch (throwable: Throwable) {
                Timber.d(throwable,"Error with connection $throwable}")
                // A thrown error posts nothing itself; the UI next sees the Scanning that
                // startScanning posts.
                startScanning()
            }
        }
    }

    fun stopScan() {
        bleScanner.stopScan()
    }

    class OnboardOximeterViewModelFactory(private val application: Application,
                                          private val storage: OximeterSettingsStorage) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked; this factory always builds an OnboardOximeterViewModel
            // cast to T.
            return OnboardOximeterViewModel(storage, application) as T
        }
    }
}
