package unnamed

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** Scans for and connects to the thermometer, the pulse oximeter and the glucose meter. */
class QMDMeasurementsViewModel(
    app: Application,
    private val thermometerScanner: BleScanner,
    private val thermometerSettingsStorage: ProfileStorage,
    private val glucoseMeterManager: GattConnection,
    private val oximeterScanner: BleScanner,
    private val oximeterManager: GattConnection,
    private val oximeterSettingsStorage: ProfileStorage
) : AndroidViewModel(app) {
    private val thermometerStatus = MutableLiveData<ScanState>()
    private val glucoseStatus = MutableLiveData<ScanState>()
    private val oximeterStatus = MutableLiveData<ScanState>()

    private var thermometerTimeoutJob: Job? = null
    private var oximeterTimeoutJob: Job? = null

    private val thermometerScanExceptionHandler = CoroutineExceptionHandler { _, e ->
        Logger.w(e, "Error while scanning for the thermometer")
    }

    fun startThermometerScan() {
        viewModelScope.launch(thermometerScanExceptionHandler) {
            val filter =
                ScanFilter.Builder()
                    .setDeviceAddress(thermometerSettingsStorage.getAddress())
                    .build()
            thermometerScanner.scan(listOf(filter))
                .catch { Logger.e(it, "Error while scanning to connect the thermometer") }
                .onEach {
                    Logger.d("Thermometer Scan Response $it")
                    // postValue is used because the scan flow may emit off the main thread. Only
                    // the last value posted before the main thread runs is kept.
                    thermometerStatus.postValue(it)
                }
                .filterIsInstance<DeviceFound>()
                .firstOrNull {
                    Logger.d("Thermometer found. Connecting")
                    // Nothing in this class assigns thermometerTimeoutJob, so this cancel only
                    // acts if it was set elsewhere.
                    thermometerTimeoutJob?.cancel("Cancel timeout - device found")
                    thermometerScanner.stopScan()
                    connectThermometer(it.result.device)
                    true
                }
        }
    }

    private fun connectThermometer(device: BluetoothDevice) {}

    /**
     * With delayMillis at 0 or below, scanning starts at once. Each call starts a new scan and a
     * new timeout job, and the timeout reference is replaced.
     */
    fun startPulseOximeterScan(delayMillis: Long = 0L) {
        viewModelScope.launch {
            if (delayMillis > 0L) {
                delay(delayMillis)
            }
            oximeterStatus.postValue(Scanning)
            // The timeout runs in its own viewModelScope job, so it keeps running when the scan
            // flow ends early. Only a device match cancels it. The job is launched from a
            // coroutine on the main dispatcher, so setting value directly is allowed.
            oximeterTimeoutJob = viewModelScope.launch {
                delay(15000L)
                oximeterStatus.value = ScanTimedOut
            }
            val filter =
                ScanFilter.Builder()
                    .setDeviceAddress(oximeterSettingsStorage.getAddress())
                    .build()
            oximeterScanner.scan(listOf(filter))
                .catch { Logger.e(it, "Error while scanning to onboard the oximeter") }
                .onEach {
                    Logger.d("SPO2 Scan Response $it")
                    oximeterStatus.postValue(it)
                }
                .filterIsInstance<DeviceFound>()
                .firstOrNull {
                    Logger.d("Spo2 found. Connecting")
                    // Cancelling the timeout stops it from overwriting the found state with
                    // ScanTimedOut 15 seconds after scanning began.
                    oximeterTimeoutJob?.cancel("Cancel timeout - device found")
                    oximeterScanner.stopScan()
                    // The scan is stopped before this 2000 ms wait, so the connect starts only
                    // after the wait ends.
                    delay(2000L)
                    connectOximeter(it.result.device)
                    // Cancelling the launching coroutine ends this scan job right after the
                    // connect call, so the true returned below is never seen by firstOrNull.
                    this@launch.cancel()
                    true
                }
        }
    }

    private fun connectOximeter(device: BluetoothDevice) {}

    private fun getOximeterConnectionUpdates(connection: DeviceConnection.Connected) {
        viewModelScope.launch {
            oximeterManager.connectionUpdates(connection)
                .onEach { Logger.d("SPO2 Connection Update $it") }
                .collect { update ->
                    try {
                        when (update.status) {
                            BluetoothGatt.GATT_SUCCESS -> {
                                oximeterManager.discoverServices(connection)
                                val service = oximeterManager.getService(connection)
                                val address = oximeterManager.readAddress(connection)
                                if (service != null) {
                                    getSaturation(connection.gatt, service, address)
                                } else {
                                    oximeterStatus.postValue(ConnectionFailed)
                                    oximeterManager.disconnect()
                                    // After a disconnect, the scan restarts at once with no delay.
                                    startPulseOximeterScan()
                                }
                            }
                            // Status 8 restarts the scan without disconnecting. Other non-success
                            // statuses are ignored.
                            8 -> startPulseOximeterScan()
                        }
                    } catch (e: Throwable) {
                        Logger.e(e)
                    }
                }
        }
    }

    private suspend fun getSaturation(gatt: GattClient, service: BluetoothGattService, address: String) {}

    fun startGlucoseMeterScan() {}

    private fun getGlucoseMeterConnectionUpdates(connection: DeviceConnection.Connected) {
        viewModelScope.launch {
            glucoseMeterManager.connectionUpdates(connection).collect { update ->
                if (update.status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.d("GLUCOSE connection update OTHER ${update.status}")
                    glucoseStatus.postValue(ConnectionFailed)
                    startGlucoseMeterScan()
                    // return@collect skips only the rest of this update, and collection keeps
                    // going.
                    return@collect
                }
                Logger.d("GLUCOSE connection update GATT_SUCCESS")
                glucoseMeterManager.discoverServices(connection)
                val service = glucoseMeterManager.getService(connection)
                val address = glucoseMeterManager.readAddress(connection)
                if (service != null) {
                    getGlucose(connection.gatt, service, address)
                    return@collect
                }
                glucoseStatus.postValue(ConnectionFailed)
                startGlucoseMeterScan()
            }
        }
    }

    private suspend fun getGlucose(gatt: GattClient, service: BluetoothGattService, address: String) {}
}
