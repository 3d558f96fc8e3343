/*
 * Onboards a Bluetooth blood pressure meter by scanning for devices that advertise the blood
 * pressure service, taking the first one held at touch proximity, connecting, discovering
 * services, setting its clock and storing its address. Each scan event and each connection outcome
 * is posted to bpMeterLiveData for the UI. scanJob and connectionJob hold the running coroutines
 * so stopScan can cancel both, and every failure path restarts the cycle with stopScan followed by
 * startScan.
 */
package com.ixtatia.android.ui.bp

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
import com.ixtatia.android.ble.ScanFailure
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.ble.isAtTouchProximity
import com.ixtatia.android.bp.BleBPDataProvider
import com.ixtatia.android.bp.BleBPMeasurement
import com.juul.able.experimental.ConnectGattResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * storage receives the device MAC address only after connection setup succeeds.
 */
class OnboardBloodPressureViewModel(private val storage: BloodPressureSettingsStorage, application: Application) :
        AndroidViewModel(application) {

    private val bleScanner = BleScanner()
    private val bleBPDataProvider = BleBPDataProvider()
    private var scanJob: Job? = null
    private var connectionJob: Job? = null
    val bpMeterLiveData = MutableLiveData<BleEvent<BleBPMeasurement>>()

    /**
     * A factory is needed because this view model takes storage as well as the Application.
     */
    class OnboardBloodPressureViewModelFactory(private val application: Application,
                                                  private val storage: BloodPressureSettingsStorage) :
            ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, so whatever modelClass is requested, this view model is
            // returned.
            @Suppress("UNCHECKED_CAST")
            return OnboardBloodPressureViewModel(storage,application) as T
        }
    }

    private fun saveDevice(device: BluetoothDevice) {
        storage.deviceMacAddress = device.address
    }

    fun startScan() {
        // Scanning is posted before the job starts so the UI reacts at once.
        bpMeterLiveData.postValue(Scanning)
        scanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, t ->
            Timber.d(t, "Error while scanning to onboard the bp meter")
        }) {
            // The filter limits results to devices that advertise the blood pressure service UUID.
            val filter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(BleBPDataProvider.BLOOD_PRESSURE_SERVICE_UUID))
                .build()
            // Wait for the first blood pressure meter held at touch proximity
            val bloodPressureScanEvent = bleScanner.getScanFlow(listOf(filter))
                .catch { e -> Timber.d(e, "Error while scanning to onboard the bp meter") }
                .onEach { event -> Timber.d("BP Device Scan Result $event")
                    // All events, failures included, reach the UI before the ScanEvent filter
                    // drops them.
                    bpMeterLiveData.postValue(event)
                    // On a scan failure, stopScan cancels this job and any connection, and
                    // startScan launches a fresh job that replaces scanJob.
                    if(event is ScanFailure){
                        stopScan()
                        startScan()
                    }
                }
                .filterIsInstance<ScanEvent>()
                .first { event -> event.result.isAtTouchProximity() }
            // first ends collection of the flow after the first device at touch proximity.
            val device = bloodPressureScanEvent.result.device
            // connect runs in its own job, so scanJob completes once this returns.
            connect(device)
        }

    }

    fun connect(device:BluetoothDevice) {
        connectionJob = viewModelScope.launch {
            try {
                val connection = bleBPDataProvider.getConnection(getApplication<Application>(), device)
                // as? yields null when the type differs, and the smart cast then gives access to
                // gatt.
                if(connection as? ConnectGattResult.Success != null){
                    // use closes gatt when the block ends, so the connection is released once
                    // setup is done.
                    connection.gatt.use {
                        bleBPDataProvider.discoverServices(connection)
                        bleBPDataProvider.setSystemClock(connection)
                        saveDevice(device)
                        bpMeterLiveData.postValue(Connected)
                    }
                }
                else if(connection as? ConnectGattResult.Canceled != null) {
                    bpMeterLiveData.postValue(Disconnected)
                    stopScan()
                    startScan()
                }
                else if(connection as? ConnectGattResult.Failure != null){
                    bpMeterLiveData.postValue(ConnectionError)
                    stopScan()
                    startScan()
                }

            }catch (e:Throwable){
                // Cancellation from stopScan is rethrown so that it is not logged and does not
                // trigger another restart.
                if (e is CancellationException) throw e
                Timber.d(e, "Error with connection $e")
                stopScan()
                startScan()
            }

        }
    }

    /**
     * The scanner is stopped first, and then both jobs are cancelled, so no coroutine is left
     * collecting results.
     */
    fun stopScan() {
        bleScanner.stopScan()
        scanJob?.cancel()
        connectionJob?.cancel()
    }

}
