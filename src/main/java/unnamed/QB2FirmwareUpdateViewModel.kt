/*
 * Runs a base station firmware update as a state machine driven by action strings that arrive
 * through a FirmwareUpdateLiveData, which is observed from construction until onCleared.
 * Server-message events are dispatched by action in handleBaseAction, and success events record
 * the device serial. After startFirmwareUpdate, a connected event reads the firmware bytes, a
 * ready event sends them, a written event calls finishUpdate, and an OTA-finished event publishes
 * Installing and reports the install to the file store. The updateInProgress flag decides whether
 * a disconnect counts as an error, and every step is published through state.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.ui.qardiobase2.FirmwareUpdateLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QB2FirmwareUpdateViewModel(
        userId: Long,
        private val application: Application,
        private val dranevikBaseManager: DranevikBaseManager
) : ViewModel() {

    companion object {
        /**
         * One-second pause between paired base commands, and before beginUpdate, finishUpdate and
         * the disconnect on cancel.
         */
        private const val RESET_DELAY = 1000L
    }

    private val firmwareUpdateLiveData: FirmwareUpdateLiveData by lazy {
        FirmwareUpdateLiveData(application)
    }

    /**
     * setValue must run on the main thread; writes come from observer callbacks, from
     * viewModelScope coroutines on the main dispatcher, or from public methods that callers must
     * invoke on the main thread.
     */
    private val stateData = MutableLiveData<UpdateState>()
    val state: LiveData<UpdateState>
        get() = stateData

    private val fileStore: FirmwareStore = FirmwareFileStore.getStore(application)
    private val firmwareFileName: String = FirmwareFileNames.getFileName(application, userId)

    /**
     * Cached after the first successful read, so readFirmware reads the file at most once; it
     * stays null if the file is missing.
     */
    private var firmwareBytes: ByteArray? = null

    /**
     * May still be null when OTA finishes, and is passed on as is.
     */
    private var deviceSerial: String? = null

    /**
     * True from the ready-for-update event until finish, error or cancel; DISCONNECTED and
     * OTA_FINISHED are acted on only while it is set.
     */
    private var updateInProgress = false
    /**
     * When set, the next CONNECTED event aborts the old update and prepares a new one instead of
     * running the connection check.
     */
    private var updateInterrupted = false

    private fun prepareFirmwareUpdate() {
        stateData.value = UpdateState.Preparing
        dranevikBaseManager.prepareUpdate(firmwareFileName)
    }

    fun setIdleState() {
        stateData.value = UpdateState.Idle
    }

    private val deviceEventObserver = Observer<AuthResult> {
        when (it) {
            is AuthResult.ServerMessage -> {
                Logger.log("Received a new event with action %s", it.message)
                handleBaseAction(it.message)
            }
            is AuthResult.Success -> {
                Logger.log("Received a new `device serial` event with value %s", it.token)
                deviceSerial = it.token
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below
     * deviceEventObserver or a null observer would be registered.
     */
    init {
        firmwareUpdateLiveData.observeForever(deviceEventObserver)
    }

    private fun handleBaseAction(action: String?) {
        when (action) {
            "com.dranevik.base.DISCONNECTED" -> {
                if (updateInProgress) {
                    updateInProgress = false
                    stateData.value = UpdateState.Error
                    dranevikBaseManager.disconnect()
                    dranevikBaseManager.resetBase()
                }
            }
            "com.dranevik.base.QB_CONNECTION_ERROR" -> {
                // Unlike DISCONNECTED, this is treated as an error even when no transfer is
                // running.
                updateInProgress = false
                stateData.value = UpdateState.Error
                dranevikBaseManager.resetBase()
            }
            "com.dranevik.base.CONNECTED" -> onDranevikBaseConnected()
            "com.dranevik.base.CONFIGURATION_MODE" -> onDranevikBaseConfigurationMode()
            "com.dranevik.base.QB_BASE_READY_FOR_UPDATE_OVER_BLE" -> onDranevikBaseReadyForUpdate()
            "com.dranevik.base.QB_BASE_UPDATE_WRITTEN_BLE" -> onDranevikBaseUpdateFinished()
            "com.dranevik.base.QB_BASE_OTA_BLE_FINISHED" -> {
                if (updateInProgress) {
                    // Clearing the flag first means a disconnect after a finished install is
                    // ignored rather than reported as Error.
                    updateInProgress = false
                    stateData.value = UpdateState.Installing
                    FirmwareFileStore.onFirmwareInstalled(application, deviceSerial, fileStore)
                }
            }
        }
    }

    private fun onDranevikBaseConfigurationMode() = viewModelScope.launch {
        stateData.value = UpdateState.WaitingForBase
        dranevikBaseManager.enterConfigurationMode()
        delay(RESET_DELAY)
        dranevikBaseManager.exitConfigurationMode()
    }

    private fun onDranevikBaseConnected() = viewModelScope.launch {
        readFirmware()
        if (updateInterrupted) {
            Logger.log("Previous firmware update process has been interrupted")
            updateInterrupted = false
            dranevikBaseManager.abortUpdate()
            prepareFirmwareUpdate()
        } else {
            // Pulses the connection check for RESET_DELAY.
            dranevikBaseManager.startConnectionCheck()
            delay(RESET_DELAY)
            dranevikBaseManager.stopConnectionCheck()
        }
    }

    private fun onDranevikBaseReadyForUpdate() = viewModelScope.launch {
        // Set before sending so a disconnect during the transfer is reported as Error.
        updateInProgress = true
        dranevikBaseManager.sendFirmware(firmwareBytes)
    }

    private fun onDranevikBaseUpdateFinished() = viewModelScope.launch {
        delay(RESET_DELAY)
        dranevikBaseManager.finishUpdate()
    }

    private fun readFirmware() = viewModelScope.launch {
        // The latest file name is fetched even when cached bytes make the read unnecessary.
        val fileName = fileStore.latestFileName()
        if (firmwareBytes != null) return@launch
        // The file is read on the IO dispatcher; the state update below runs back on the main
        // dispatcher.
        firmwareBytes = withContext(Dispatchers.IO) {
            val file = FirmwareFileStore.getFirmwareFile(application, fileName)
            return@withContext if(file.exists()) file.readBytes() else null
        }

        if (firmwareBytes == null ) {
            updateInProgress = false
            stateData.value = UpdateState.Error
            dranevikBaseManager.clearState()
            dranevikBaseManager.abortUpdate()
        }
    }

    fun startFirmwareUpdate() = viewModelScope.launch {
        stateData.value = UpdateState.Starting
        delay(RESET_DELAY)
        dranevikBaseManager.beginUpdate()
    }

    /**
     * With notifyState true the update is aborted first and Cancelled is published after the
     * disconnect and reset; with false, no abort and no state change.
     */
    fun cancelFirmwareUpdate(notifyState: Boolean) = viewModelScope.launch {
        if (notifyState) {
            dranevikBaseManager.abortUpdate()
        }
        updateInProgress = false
        delay(RESET_DELAY)
        dranevikBaseManager.disconnect()
        dranevikBaseManager.resetBase()
        if (notifyState) {
            stateData.value = UpdateState.Cancelled
        }
    }

    fun cancelUpdateSilently() {
        cancelFirmwareUpdate(false)
        // Completed is published at once, about a second before the launched coroutine disconnects
        // and resets the base.
        stateData.value = UpdateState.Completed
    }

    fun retryFirmwareUpdate() {
        stateData.value = UpdateState.Preparing
        prepareFirmwareUpdate()
    }

    fun abortFirmwareUpdate() {
        stateData.value = UpdateState.Preparing
        // The base is reset before the update is prepared again.
        dranevikBaseManager.resetBase()
        prepareFirmwareUpdate()
    }

    override fun onCleared() {
        // observeForever has no lifecycle owner, so without this removal the LiveData would keep
        // holding the observer and this ViewModel.
        firmwareUpdateLiveData.removeObserver(deviceEventObserver)
        super.onCleared()
    }
}
