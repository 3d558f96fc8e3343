/*
 * Finds one paired or advertising cuff, connects to it, compares its firmware version with a
 * bundled target, and then starts and steers a DFU run. startScan searches on viewModelScope and
 * hands the device it finds to connect, which runs as its own job and records device on success.
 * startDfu needs that recorded device, so it does nothing before a successful connect. pause,
 * resume and abort act on the controller that startDfu returns and republish the button state.
 * Collectors read getUpdates, which merges these state changes with progress from the listener
 * attached through registerProgressListener.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.content.Context
import android.os.ParcelUuid
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.R
import com.ixtatia.android.ble.BleScanner
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.ScanFailure
import com.ixtatia.android.ui.bp.qardioarm2.DfuService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import com.juul.able.experimental.ConnectGattResult

/**
 * Holds one DranevikARM 2 link at a time: scans, connects, reads its version, then drives a DFU run
 * through dfuController and publishes every step on stateFlow.
 */
internal class QA2FirmwareUpdateViewModel(
        application: Application,
        private val dfuServiceInitiatorFactory: DfuServiceInitiatorFactory,
        private val progressListener: FirmwareUpdateProgressListener
) : BaseViewModel(application) {

    companion object {
        /**
         * Parsed once for all instances; if parsing yields null, the comparison in connect is
         * never true and every device is reported as UpToDate.
         */
        private val firmwareVersion: FirmwareFileStore.FirmwareVersion? = FirmwareFileStore.parseVersion("1.26.9")
        /**
         * Compared with the reported software version only while userAborted is set; a different
         * value leads to sendMeasurementCommand.
         */
        private val firmwareKey: String = "59"
    }

    /**
     * Set only by startDfu; while it is null, pause, resume and abort do nothing.
     */
    private var dfuController: DfuServiceController? = null

    private val deviceScanner = BleScanner()
    private val armConnector = BleBpDataProvider()

    /**
     * Starts as null, which getUpdates filters out, so collectors see nothing from here until the
     * first state is published.
     */
    private val stateFlow = MutableStateFlow<FirmwareUpdateState?>(null)

    private var scanJob: Job? = null
    private var connectJob: Job? = null
    /**
     * Cleared at each scan start and set only after a successful connect, so startDfu works only
     * between those two points.
     */
    private var device: BluetoothDevice? = null

    /**
     * Set by startManualScan and cleared in connect only when the software version differs from
     * firmwareKey; on a match it stays set for the next connection.
     */
    private var userAborted = false

    private fun publishDfuState() {
        val isAborted = dfuController?.isAborted ?: false
        // A null controller publishes false for both exit and busy.
        stateFlow.value = FirmwareUpdateState.Buttons(
                exit = isAborted,
                busy = dfuController?.isPaused ?: false
        )
    }

    private fun connect(device: BluetoothDevice) {
        // Launched on viewModelScope rather than as a child of the calling scan job, so cancelling
        // scanJob does not stop it; only connectJob tracks it.
        connectJob = viewModelScope.launch {
            try {
                when (val result = armConnector.connect(getApplication(), device)) {
                    is ConnectGattResult.Success -> {
                        with(device) {
                            this@QA2FirmwareUpdateViewModel.device = this
                            stateFlow.value = FirmwareUpdateState.Connected(
                                    address = address
                            )
                            // The cuff's services are discovered before the version reads below.
                            armConnector.discoverServices(result)
                            // This branch runs only after startManualScan.
                            if (userAborted) {
                                if (armConnector.getSoftwareVersion(result) != firmwareKey) {
                                    armConnector.sendMeasurementCommand(result)
                                    userAborted = false
                                }
                            }
                            val currentVersion = FirmwareFileStore.parseVersion(armConnector.getFirmwareVersion(result))
                            // If isNewerThan returns true, Available is published with both
                            // versions; otherwise, including when the target is null, UpToDate is
                            // published.
                            stateFlow.value = if (firmwareVersion?.isNewerThan(currentVersion) == true) {
                                FirmwareUpdateState.Available(
                                        address,
                                        firmwareVersion,
                                        currentVersion)
                            } else {
                                FirmwareUpdateState.UpToDate(
                                        address,
                                        currentVersion)

                            }
                        }
                        // Closes the GATT connection once the version state is published, then
                        // cancels the scan and connect jobs and marks the provider disconnected;
                        // the last published state is kept.
                        result.gatt.use {
                            cancelJobs()
                            armConnector.markDisconnected()
                        }
                    }
                    is ConnectGattResult.Canceled, is ConnectGattResult.Failure -> resetConnection()
                }
            } catch (e: Exception) {
                // Any exception while connecting or reading is logged and scanning restarts.
                Logger.error(e, "Error with connection")
                resetConnection()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun resetConnection() {
        // The old scan and connect jobs are cancelled before the new scan begins.
        cancelJobs()
        startScan()
    }

    /**
     * Only logs; installed in startScan, so an exception that escapes the scan coroutine is logged
     * instead of reaching the default handler.
     */
    class ScanErrorHandler(key: CoroutineExceptionHandler.Key)
        : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.warning(exception, "Error while scanning DranevikArm2")
        }
    }

    fun startScan() {
        device = null
        stateFlow.value = FirmwareUpdateState.Scanning

        scanJob = viewModelScope.launch(Dispatchers.IO + ScanErrorHandler(CoroutineExceptionHandler)) {
            // Paired devices are tried first; the first one with the exact name is connected and
            // the scan flow is never started.
            BluetoothAdapter.getDefaultAdapter().bondedDevices.forEach {
                if ("DranevikARM 2" == it.name) {
                    connect(it)
                    return@launch
                }
            }

            // Only advertisements that match both the name and bpServiceUuid pass the filter.
            val scanFilters = listOf(ScanFilter.Builder().apply {
                setDeviceName("DranevikARM 2")
                setServiceUuid(ParcelUuid(BleBpDataProvider.bpServiceUuid))
            }.build()
            )
            // catch logs upstream errors and ends the flow, so if no ScanEvent came before that,
            // first() throws NoSuchElementException, which ScanErrorHandler logs. A ScanFailure
            // calls resetConnection, which cancels this job and starts a new scan.
            val scanResult = deviceScanner.getScanFlow(scanFilters)
                    .catch { Logger.error(it, "Error while scanning DranevikArm2") }
                    .onEach {
                        Logger.debug("DranevikArm2 scan result $it")
                        if (it is ScanFailure) resetConnection()
                    }
                    .filterIsInstance<ScanEvent>()
                    .first()

            connect(scanResult.result.device)
        }
    }

    fun cancelJobs() {
        // Stops the scanner and cancels both jobs but leaves device and dfuController as they are.
        deviceScanner.stopScan()
        scanJob?.cancel()
        connectJob?.cancel()
    }

    fun abort() {
        dfuController?.run {
            abort()
            publishDfuState()
        }
    }

    fun abortIfActive() {
        if (dfuController != null) {
            abort()
        }
    }

    /**
     * Drops the device and controller references without calling abort on the controller.
     */
    override fun onCleared() {
        cancelJobs()
        device = null
        dfuController = null
    }

    @SuppressLint("MissingPermission")
    fun startManualScan() {
        // Makes the next successful connection compare the software version with firmwareKey.
        userAborted = true
        startScan()
    }

    /**
     * Progress events and state changes arrive interleaved as they are emitted, and the initial
     * null state is skipped.
     */
    fun getUpdates() = merge(progressListener.updates(), stateFlow.filterNotNull())

    fun pause() {
        dfuController?.run {
            pause()
            publishDfuState()
        }
    }

    fun registerProgressListener(context: Context) {
        // Paired with unregisterProgressListener on the same context to stop progress delivery.
        DfuServiceListenerHelper.registerProgressListener(context, progressListener)
    }

    fun resume() {
        dfuController?.run {
            resume()
            publishDfuState()
        }
    }

    fun startDfu(context: Context) {
        // Returns silently when no connected device is recorded.
        val d = device ?: return
        // A null device name is passed as an empty string, and the initiator is started without
        // foreground mode.
        dfuController = dfuServiceInitiatorFactory
                .createInitiator(
                        deviceAddress = d.address,
                        deviceName = d.getDeviceName(context) ?: "",
                        mtu = 300L,
                        updatePackage = R.raw.qarm2_1_26_11
                )
                .apply { setForeground(false) }
                .start(context, DfuService::class.java)
    }

    fun unregisterProgressListener(context: Context) {
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener)
    }

    /**
     * Builds a fresh listener and initiator factory on each create call and casts the result to
     * the requested class without checking modelClass.
     */
    class Factory(private val application: Application) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = QA2FirmwareUpdateViewModel(
                application = application,
                progressListener = FirmwareUpdateProgressListener(),
                dfuServiceInitiatorFactory = DfuServiceInitiatorFactory()
        ) as T
    }
}
