/*
 * Onboards a blood pressure meter. It scans for BLE devices that advertise the BP service and
 * connects to the first ScanResult that passes ScanFilters. It then discovers services, sets the
 * device clock and saves the device address. Each scan item and each connection outcome is posted
 * to stateLiveData for the UI. A failure, a cancel or a ScanRestart item calls cancelJobs and then
 * startScan, so the cycle repeats until a device is saved. scanJob and connectJob are overwritten
 * on each launch and cancelled together.
 */
package unnamed

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import kotlin.io.use
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BloodPressureOnboardViewModel(
    private val settingsStorage: BloodPressureSettingsStorage,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Handle to the running scan coroutine. It is replaced on every startScan call, so only the
     * latest scan can be cancelled.
     */
    private var scanJob: Job? = null
    private var connectJob: Job? = null

    private val scanResultStore = ScanResultStore()

    private val bleRepository = BleBpDataProvider()

    /**
     * postValue is used because scan items arrive on the IO dispatcher.
     */
    val stateLiveData = MutableLiveData<ListItemBase<BleBpMeasurement>>()

    fun startScan() {
        // Resets the UI to the default state before any scan result arrives.
        stateLiveData.postValue(DefaultState.Instance)

        // Any exception that escapes this coroutine goes to ScanExceptionHandler, which only logs
        // it.
        scanJob = viewModelScope.launch(Dispatchers.IO + ScanExceptionHandler) {
            val filters = listOf(
                ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid(BleBpDataProvider.bpServiceUuid))
                    .build()
            )

            // catch logs upstream scan errors and ends the flow. If that happens before a match,
            // first throws NoSuchElementException, which then reaches ScanExceptionHandler.
            val scanResult = scanResultStore.scan(filters)
                .catch { error ->
                    Logger.logError(error, "Error while scanning to onboard the bp meter")
                }
                .onEach { listItem ->
                    Logger.log("BP Device Scan Result $listItem")
                    stateLiveData.postValue(listItem)

                    // cancelJobs cancels this very coroutine. The recursive startScan call
                    // launches a fresh scan and stores the new job in scanJob.
                    if (listItem is ScanRestart) {
                        cancelJobs()
                        startScan()
                    }
                }
                .filterIsInstance<ScanResult>()
                .first { ScanFilters.matches(it.it) }
            // connect launches its own viewModelScope coroutine, so the connection does not belong
            // to the finishing scan job.
            connect(scanResult.it.device)
        }
    }

    fun connect(device: BluetoothDevice) {
        connectJob = viewModelScope.launch {
            try {
                when (val connectResult = bleRepository.connect(getApplication(), device)) {
                    is GattResult.Success -> {
                        bleRepository.discoverServices(connectResult)
                        bleRepository.setSystemClock(connectResult)

                        // use closes the GATT connection after the address is saved and
                        // DeviceSaved is posted, even if saving throws.
                        connectResult.gatt.use {
                            saveDeviceAddress(device)
                            stateLiveData.postValue(DeviceSaved)
                        }
                    }
                    is GattResult.Failure -> {
                        // Failure and Canceled both restart scanning. They differ only in the
                        // state posted to the UI.
                        stateLiveData.postValue(ConnectFailed)
                        cancelJobs()
                        startScan()
                    }
                    is GattResult.Canceled -> {
                        stateLiveData.postValue(NoMeasurement)
                        cancelJobs()
                        startScan()
                    }
                }
            } catch (ex: Throwable) {
                // Cancellation is rethrown, so cancelJobs or clearing the scope stops this
                // coroutine instead of starting a rescan.
                if (ex is CancellationException) throw ex
                Logger.logError(ex, "Error with connection $ex")
                cancelJobs()
                startScan()
            }
        }
    }

    /**
     * Clears stored scan results and cancels both jobs. When called from inside either job, it
     * also cancels the caller.
     */
    fun cancelJobs() {
        scanResultStore.clear()
        scanJob?.cancel()
        connectJob?.cancel()
    }

    private fun saveDeviceAddress(device: BluetoothDevice) {
        settingsStorage.setDeviceMacAddress(device.address)
    }

    class ViewModelFactory(
        private val application: Application,
        private val settingsStorage: BloodPressureSettingsStorage
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Ignores modelClass and always builds this view model with the given storage and
         * application.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return BloodPressureOnboardViewModel(settingsStorage, application) as T
        }
    }
}
