/*
 * Runs onboarding of a Bluetooth glucose meter: it scans for devices advertising the Glucose
 * service and connects to the first result that passes the glucose-meter check. It then discovers
 * services, enables notifications and collects characteristic changes until the connection ends.
 * Progress goes out through three LiveData streams: scan and connection events, bonding state, and
 * the stored glucose unit. The scan job, connection jobs and GATT handle live in fields so that
 * cancelAll can tear them all down together. Most failure paths call cancelAll and then
 * startScan(RESTART_TIME), so onboarding loops back to scanning instead of stopping.
 */
package unnamed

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
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Registers itself as the BleBinder bond listener and adds the repository as a disconnection
 * listener in init, so bond and disconnect callbacks reach it from creation onward.
 */
class GlucometerOnboardingViewModel(
    private val glucometerStorage: GlucometerSettingsStorage,
    bleBinder: BleBinder,
    disconnectionReceiver: DisconnectionReceiver,
    application: Application
) : AndroidViewModel(application), BleBinder.BondStateListener {

    private val scanner = BleScanner()
    private val glucoseRepository = GlucoseRepository()

    /**
     * Handle returned by gatt.launch for the connection-updates block; cancelAll disposes it
     * alongside cancelling connectionUpdatesJob.
     */
    private var connectGlucoseDevice: DisposableHandle? = null

    private var connectionJob: Job? = null
    private var connectionUpdatesJob: Job? = null
    private var scanJob: Job? = null

    /**
     * Carries each raw scan event plus the ScanningState, IdleState and EmptyState markers posted
     * by the scan and connect paths.
     */
    private val onboardingState = MutableLiveData<ListItemBase<GlucoseMeasurement>>()
    val onboardingStateLive: LiveData<ListItemBase<GlucoseMeasurement>>
        get() = onboardingState

    private val glucoseUnitLive = MutableLiveData<MeasurementUnit>()
    val glucoseUnit: LiveData<MeasurementUnit>
        get() = glucoseUnitLive

    private val bondingStateLive = MutableLiveData<SealedListItem>()
    val bondingState: LiveData<SealedListItem>
        get() = bondingStateLive

    init {
        bleBinder.setListener(this)
        disconnectionReceiver.addListener(glucoseRepository)
    }

    /**
     * Bonded devices get their MAC address saved and the glucose unit is posted 2000 ms later. A
     * drop from BOND_BONDING to BOND_NONE posts BondingCanceledState and restarts the scan after
     * 10 s. Every other transition only gets logged.
     */
    override fun onDeviceBonding(state: Int, prevState: Int, bluetoothDevice: BluetoothDevice) {
        Logger.d("onDeviceBonding state $state, previousState $prevState, device $bluetoothDevice")
        when {
            state == BluetoothDevice.BOND_BONDED -> {
                val macAddress = bluetoothDevice.address
                glucometerStorage.macAddress = macAddress

                bondingStateLive.postValue(BondedState(bluetoothDevice))

                viewModelScope.launch {
                    delay(2000)
                    publishGlucoseUnit()
                }
            }
            prevState == BluetoothDevice.BOND_BONDING && state == BluetoothDevice.BOND_NONE -> {
                bondingStateLive.postValue(BondingCanceledState)
                cancelAll()
                startScan(RESTART_TIME)
            }
        }
    }

    fun publishGlucoseUnit() {
        glucoseUnitLive.postValue(glucometerStorage.glucoseUnit)
    }

    fun setGlucoseUnit(glucoseUnit: MeasurementUnit) {
        glucometerStorage.glucoseUnit = glucoseUnit
    }

    /**
     * Uses a delayMillis of 0 (the default) to scan immediately; restart paths pass RESTART_TIME.
     * Each call replaces scanJob with the new coroutine.
     */
    fun startScan(delayMillis: Long = 0L) {
        // Any exception that escapes this coroutine goes to ScanErrorHandler, which only logs it
        // and does not restart.
        scanJob = viewModelScope.launch(Dispatchers.Default + ScanErrorHandler()) {
            if (delayMillis > 0L) {
                delay(delayMillis)
            }

            onboardingState.postValue(ScanningState)

            // Bluetooth Glucose service (0x1808)
            val filter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("00001808-0000-1000-8000-00805f9b34fb"))
                .build()

            // The chain ends at first, which stops collection at the first ScanResultEvent for a
            // glucose meter and returns it; that triggers onCompletion and stops the scanner
            // before connecting.
            val scanEvent = scanner.scan(listOf(filter))
                .catch {
                    Logger.e(it, "Error while scanning to onboard the glucose meter")
                    // cancelAll also cancels the job running this block, so the rescan runs in the
                    // fresh coroutine that startScan launches.
                    cancelAll()
                    startScan(RESTART_TIME)
                }
                .onCompletion {
                    // Runs on every termination: normal end, an error, or first() cancelling
                    // upstream after a match.
                    stopScanner()
                }
                .onEach {
                    Logger.d("Scan Result $it")
                    onboardingState.postValue(it)
                    // A finished scan with no matching device restarts at once, with no
                    // RESTART_TIME delay.
                    if (it is ScanFinishedEvent) {
                        cancelAll()
                        startScan()
                    }
                }
                .filterIsInstance<ScanResultEvent>()
                .first { isDeviceType(it.result, DeviceType.GlucoseMeter) }

            connectGlucoseMeter(scanEvent.result.device)
        }
    }

    /**
     * Canceled and Failure results both post a state and rescan after 10 s. The only difference is
     * that a failure caused by IllegalStateException posts EmptyState instead of IdleState.
     */
    private fun connectGlucoseMeter(device: BluetoothDevice) {
        connectionJob = viewModelScope.launch {
            try {
                when (val result = glucoseRepository.connect(getApplication(), device)) {
                    is GattResult.Success -> {
                        Logger.d("GLUCOSE PAIRING SUCCESS $result")
                        getGlucoseMeterConnectionUpdates(result)
                    }
                    is GattResult.Canceled -> {
                        Logger.d("GLUCOSE PAIRING CANCELED $result")
                        onboardingState.postValue(IdleState)
                        cancelAll()
                        startScan(RESTART_TIME)
                    }
                    is GattResult.Failure -> {
                        Logger.d("GLUCOSE PAIRING FAILED $result")
                        if (result.cause is IllegalStateException) {
                            onboardingState.postValue(EmptyState)
                            cancelAll()
                            startScan(RESTART_TIME)
                        } else {
                            onboardingState.postValue(IdleState)
                            cancelAll()
                            startScan(RESTART_TIME)
                        }
                    }
                }
            } catch (t: Throwable) {
                // Any throwable here is only logged, cancellation included, and no rescan is
                // started from this path.
                Logger.e(t, "GLUCOSE Error while connecting during onboarding")
            }
        }
    }

    /**
     * The block runs in the scope that the GATT connection's launch provides. invokeOnCompletion
     * fires whenever the block ends, whether normally, by exception or by cancellation, and each
     * time it cancels everything and rescans after 10 s.
     */
    private fun getGlucoseMeterConnectionUpdates(result: GattResult.Success) {
        connectGlucoseDevice = result.gatt.launch {
            try {
                Logger.d("GLUCOSE connection update GATT_SUCCESS")
                glucoseRepository.discoverServices(result)

                val gattService: BluetoothGattService? = glucoseRepository.getGattService(result)
                // With no matching GATT service the meter can't be read, so onboarding goes back
                // to idle and rescans.
                if (gattService != null) {
                    getGlucose(result.gatt, gattService)
                } else {
                    onboardingState.postValue(IdleState)
                    cancelAll()
                    startScan(RESTART_TIME)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation from cancelAll isn't logged and handled as a
                // connection error.
                throw e
            } catch (t: Throwable) {
                Logger.e(t,"Error with the glucose meter connection, restarting scan")
                cancelAll()
                startScan(RESTART_TIME)
            }
        }.also { connectionUpdatesJob = it }.invokeOnCompletion {
            Logger.w(it, "Glucose connection block finished, restarting scan")
            cancelAll()
            startScan(RESTART_TIME)
        }
    }

    /**
     * Service setup and notification enabling must happen first, or no characteristic changes
     * arrive. collect() then suspends until the change flow ends or the connection job is
     * cancelled.
     */
    private suspend fun getGlucose(connection: GattConnection, service: BluetoothGattService) {
        glucoseRepository.setupService(connection, service)
        glucoseRepository.enableNotifications(connection, service, true)

        val result = glucoseRepository.getCharacteristicChanges(connection)
        result.collect()
    }

    private fun stopScanner() {
        scanner.stopScan()
    }

    /**
     * Cancels the scan, connection and update jobs and disposes the GATT handle. It then marks the
     * repository disconnected and stops the BLE scanner, which is also safe when no scan is
     * running, since startScan paths call it unconditionally.
     */
    fun cancelAll() {
        scanJob?.cancel("Glucose meter - Cancelling scan")
        connectionJob?.cancel("Glucose meter - Cancelling connection")
        connectGlucoseDevice?.dispose()
        connectionUpdatesJob?.cancel("Glucose meter - Cancelling connection updates")
        glucoseRepository.markDisconnected()

        stopScanner()
    }

    /**
     * Coroutine context element that lets startScan attach a logging-only exception handler.
     */
    private class ScanErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.e(exception, "Error while scanning to onboard the glucose meter")
        }
    }

    companion object {
        /**
         * Delay in milliseconds (10 s) before rescanning after a failure, cancel or dropped
         * connection.
         */
        private const val RESTART_TIME = 10000L
    }

    class ViewModelFactory(
        private val glucometerStorage: GlucometerSettingsStorage,
        private val bleBinder: BleBinder,
        private val disconnectionReceiver: DisconnectionReceiver,
        private val application: Application
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Ignores modelClass and always builds a GlucometerOnboardingViewModel, so the unchecked
         * cast holds only when this class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GlucometerOnboardingViewModel(
                glucometerStorage,
                bleBinder,
                disconnectionReceiver,
                application
            ) as T
        }
    }
}
