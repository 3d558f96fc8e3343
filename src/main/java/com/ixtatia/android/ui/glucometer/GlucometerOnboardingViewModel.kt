/*
 * Onboards a glucose meter over Bluetooth LE and reports progress through LiveData. startScan
 * looks for devices that advertise the Bluetooth Glucose service UUID and connects to the first
 * one at touch proximity. On success, getGlucoseMeterConnectionUpdates discovers services, sets up
 * the glucose reading and the control access point, then collects characteristic changes. Most
 * failures post an error event, call stopGlucoseMeter to cancel the shared scan and connection
 * jobs, and restart the scan after 10 seconds; a scan failure restarts it at once. Bond-state
 * callbacks store the meter's MAC address, post Bonded, and post the stored glucose unit two
 * seconds later.
 */
package com.ixtatia.android.ui.glucometer

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.ble.BleBinder
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.BleScanner
import com.ixtatia.android.ble.Bonded
import com.ixtatia.android.ble.BondingError
import com.ixtatia.android.ble.BondingEvent
import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.ble.PairingError
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.ScanFailure
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.ble.isAtTouchProximity
import unnamed.GlucoseMeasurement
import unnamed.BleGlucoseDataProvider
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.Gatt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The init block registers this instance as the BleBinder bond listener and registers
 * glucoseProvider with the disconnection receiver; nothing here unregisters them.
 */
class GlucometerOnboardingViewModel(
        private val glucometerStorage: GlucometerSettingsStorage,
        bleBinder: BleBinder,
        disconnectionReceiver: DisconnectionReceiver,
        application: Application) : AndroidViewModel(application), BleBinder.BondStateListener {

    private val bleScanner = BleScanner()

    /**
     * Each startScan or connectGlucoseMeter call overwrites these fields, and stopGlucoseMeter
     * only cancels the jobs they hold at that moment; none of them is ever reset to null.
     */
    private var glucoseScanJob: Job? = null
    private val glucoseProvider = BleGlucoseDataProvider()
    private var glucoseConnectionJob: Job? = null
    /**
     * This holds the handle returned by invokeOnCompletion on the gatt-scoped block, so dispose
     * removes that completion handler.
     */
    private var glucoseConnectionUpdatesJob: DisposableHandle? = null

    private val mutableScanLiveData = MutableLiveData<BleEvent<GlucoseMeasurement>>()
    private val mutableGlucoseUnitsLiveData = MutableLiveData<BloodGlucoseUnit>()

    private val mutableBondingLiveData = MutableLiveData<BondingEvent>()

    init {
        bleBinder.setListener(this)
        disconnectionReceiver.addListener(glucoseProvider)
    }

    val scanLiveData: LiveData<BleEvent<GlucoseMeasurement>> = mutableScanLiveData
    val glucoseUnitsLiveData: LiveData<BloodGlucoseUnit> = mutableGlucoseUnitsLiveData
    internal val bondingLiveData: LiveData<BondingEvent> = mutableBondingLiveData

    /**
     * Any exception that reaches the handler is only logged. For example, first throws if the flow
     * ends without a proximity match, because catch swallows upstream errors and lets the flow
     * complete.
     */
    fun startScan(delayMillis: Long = 0L) {
        glucoseScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Timber.d(throwable, "Error while scanning to onboard the glucose meter")
        })
        {
            // Zero or negative values start at once; the retry paths pass 10_000, which waits 10
            // seconds.
            if (delayMillis > 0) delay(delayMillis)

            mutableScanLiveData.postValue(Scanning)

            // Bluetooth Glucose service
            val filter = ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString("00001808-0000-1000-8000-00805f9b34fb"))
                    .build()
            // onCompletion runs whether first cancels the flow after a match or the flow ends on
            // an error, so the scanner is always stopped before connecting.
            bleScanner.getScanFlow(listOf(filter))
                    .catch { throwable -> Timber.d(throwable, "Error while scanning to onboard the glucose meter") }
                    .onCompletion { stopScan() }
                    .onEach { Timber.d("Scan Result $it"); mutableScanLiveData.postValue(it)
                        // The failure has already been posted above. stopGlucoseMeter cancels this
                        // coroutine's own job, and startScan() launches a fresh scan with no delay
                        // and replaces glucoseScanJob.
                        if (it is ScanFailure){
                            stopGlucoseMeter()
                            startScan()
                        }
                    }
                    .filterIsInstance<ScanEvent>()
                    .first { it.result.isAtTouchProximity() }
                    .apply {
                        connectGlucoseMeter(result.device)
                    }
        }
    }

    /**
     * A Canceled result, or a Failure whose cause is not an IllegalStateException, posts
     * ConnectionError. A Failure caused by an IllegalStateException posts PairingError. Each of
     * these resets and rescans after 10 seconds. Exceptions thrown by getConnection are only
     * logged and do not restart the scan.
     */
    internal fun connectGlucoseMeter(device: BluetoothDevice) {
        glucoseConnectionJob = viewModelScope.launch {
            try {
                val result = glucoseProvider.getConnection(getApplication(), device)
                when (result) {
                    is ConnectGattResult.Success -> {
                        Timber.d("GLUCOSE PAIRING SUCCESS $result")
                        getGlucoseMeterConnectionUpdates(result)
                    }
                    is ConnectGattResult.Canceled -> {
                        Timber.d("GLUCOSE PAIRING CANCELED $result")
                        mutableScanLiveData.postValue(ConnectionError)
                        // stopGlucoseMeter cancels glucoseConnectionJob, which is this very
                        // coroutine, but startScan is not a suspend call, so the rescan is still
                        // launched.
                        stopGlucoseMeter()
                        startScan(10_000)
                    }
                    is ConnectGattResult.Failure -> {
                        Timber.d("GLUCOSE PAIRING FAILED $result")
                        result.cause.run {
                            if (this is IllegalStateException) {
                                mutableScanLiveData.postValue(PairingError)
                                stopGlucoseMeter()
                                startScan(10_000)
                            } else {
                                mutableScanLiveData.postValue(ConnectionError)
                                stopGlucoseMeter()
                                startScan(10_000)
                            }
                        }
                    }
                }
            } catch (error: Throwable) {
                Timber.d(error, "GLUCOSE Error while connecting during onboarding")
            }
        }
    }

    private fun getGlucoseMeterConnectionUpdates(result: ConnectGattResult.Success) {
        // The block runs in the Gatt connection's own coroutine scope rather than in
        // viewModelScope, so it ends with the connection or when that scope is cancelled.
        glucoseConnectionUpdatesJob = result.gatt.launch {
            try {
                Timber.d("GLUCOSE connection update GATT_SUCCESS")
                glucoseProvider.discoverServices(result)

                // A connected device without the glucose service is reported as a connection
                // error, and a new scan is started here after 10 seconds.
                glucoseProvider.getGlucoseService(result)?.apply {
                    getGlucose(result.gatt, this)
                } ?: run {
                    mutableScanLiveData.postValue(ConnectionError)
                    stopGlucoseMeter()
                    startScan(10_000)
                }
            } catch (error: Throwable) {
                // A cancellation (a stop, or the link's end, which the completion handler answers)
                // is no error to restart the scan on.
                if (error is CancellationException) throw error
                Timber.d(error, "Error with the glucose meter connection, restarting scan")
                stopGlucoseMeter()
                startScan(10_000)
            }
        }.invokeOnCompletion {
            // The completion handler fires however the block ends: normally, with an error, or by
            // cancellation. It receives null on normal completion, and it also fires after the
            // catch branch has already rescanned.
            Timber.e(it, "Glucose connection block finished, restarting scan")
            stopGlucoseMeter()
            startScan(10_000)
        }
    }

    /**
     * The reading is set up before the control access point. collect() with no action suspends
     * until the change flow ends or fails, which keeps the gatt block alive for the whole session.
     */
    internal suspend fun getGlucose(gatt: Gatt, service: BluetoothGattService) {
        glucoseProvider.setupGlucoseReading(gatt, service)
        glucoseProvider.setupControlAccessPoint(gatt, service, true)

        glucoseProvider.getCharacteristicChanges(gatt).collect()
    }

    internal fun stopScan() {
        bleScanner.stopScan()
    }

    /**
     * This can be called in any state because each job field is reached by a safe call. Jobs are
     * cancelled before the provider disconnects and the scanner stops.
     */
    fun stopGlucoseMeter() {
        glucoseScanJob?.cancel("Glucose meter - Cancelling scan")
        glucoseConnectionJob?.cancel("Glucose meter - Cancelling connection")
        glucoseConnectionUpdatesJob?.dispose()
        glucoseProvider.stopAndDisconnect()
        stopScan()
    }

    /**
     * Tearing down the BLE work here keeps scans and connections from outliving the ViewModel.
     */
    override fun onCleared() {
        stopGlucoseMeter()
        super.onCleared()
    }

    fun saveGlucoseUnit(glucoseUnit: BloodGlucoseUnit) {
        glucometerStorage.setGlucoseUnit(glucoseUnit)
    }

    companion object {}

    /**
     * Only two transitions act: reaching BOND_BONDED, and BOND_BONDING falling back to BOND_NONE,
     * which is treated as a failed bond. Others, such as BOND_NONE to BOND_BONDING, are only
     * logged.
     */
    override fun onBondStateChanged(state: Int, previousState: Int, bluetoothDevice: BluetoothDevice) {
        Timber.d("onDeviceBonding state $state, previousState $previousState, device $bluetoothDevice")
        if (state == BluetoothDevice.BOND_BONDED) {
            glucometerStorage.setMacAddress(bluetoothDevice.address)

            mutableBondingLiveData.postValue(Bonded(bluetoothDevice))

            viewModelScope.launch {
                // The glucose unit is posted two seconds after Bonded, as a separate LiveData
                // update.
                delay(2000)
                postBloodGlucoseUnit()
            }

        } else if (previousState == BluetoothDevice.BOND_BONDING && state == BluetoothDevice.BOND_NONE) {
            mutableBondingLiveData.postValue(BondingError)

            stopGlucoseMeter()
            startScan(10_000)
        }
    }

    fun readBloodGlucoseUnit() {
        postBloodGlucoseUnit()
    }

    /**
     * The storage read happens on the calling thread; postValue only defers delivery to observers
     * on the main thread.
     */
    private fun postBloodGlucoseUnit() {
        mutableGlucoseUnitsLiveData.postValue(glucometerStorage.getGlucoseUnit())
    }

    class OnboardGlucoseMeterViewModelFactory(
            private val glucometerStorage: GlucometerSettingsStorage,
            private val bleBinder: BleBinder,
            private val disconnectionReceiver: DisconnectionReceiver,
            private val application: Application) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored: every call returns a new GlucometerOnboardingViewModel through an
         * unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GlucometerOnboardingViewModel(glucometerStorage, bleBinder, disconnectionReceiver, application) as T
        }
    }
}
