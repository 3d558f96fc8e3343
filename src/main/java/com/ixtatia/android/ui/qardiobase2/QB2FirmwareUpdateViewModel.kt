/*
 * Drives a firmware update of a base device over BLE: calls from the UI and action events arriving
 * through a forever-observed live data move the flow on, and each step posts an UpdatingState to
 * stateLiveData. A pass runs scan and connect, then CONNECTED loads the firmware bytes and enables
 * configuration mode, CONFIGURATION_MODE asks for the serial, QB_BASE_READY_FOR_UPDATE_OVER_BLE
 * writes the bytes, QB_BASE_UPDATE_WRITTEN_BLE finishes the update, and QB_BASE_OTA_BLE_FINISHED
 * saves the server version against the serial. The updateInProgress flag is shared by these
 * handlers, so finish and disconnect events change state only while a write is under way. Manager
 * calls are spaced by one-second delays inside viewModelScope coroutines.
 */
package com.ixtatia.android.ui.qardiobase2

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.datamodel.FirmwareDescription
import com.ixtatia.android.provider.DataHelper
import com.ixtatia.android.provider.FirmwareUpdateHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * deviceId is used only once, at construction, to look up deviceAddress; it is not kept as a
 * field.
 */
class QB2FirmwareUpdateViewModel(deviceId: Long,
                                 private val application: Application,
                                 private val dranevikBaseManager: DranevikBaseManager) : ViewModel() {

    /**
     * Although lazy, it is created during construction, because init registers the observer on it
     * at once.
     */
    private val firmwareUpdateLiveData by lazy {
        FirmwareUpdateLiveData(application)
    }
    private val stateLiveDataInternal = MutableLiveData<UpdatingState>()

    /**
     * Read-only view of the state; only this class writes it, through value, so writes must happen
     * on the main thread, where viewModelScope coroutines resume.
     */
    val stateLiveData get() = stateLiveDataInternal as LiveData<UpdatingState>

    /**
     * Set only when QB_BASE_READY_FOR_UPDATE_OVER_BLE arrives and cleared on finish, error,
     * disconnect, cancel or a missing file; it gates the Success and disconnect-Retry transitions.
     */
    private var updateInProgress = false
    private var fwUpdateInterrupted = false

    private var firmware: ByteArray? = null

    /**
     * Fetched once at construction; its version selects the file to read, and the whole
     * description is saved as the current version on success.
     */
    private val serverFirmwareDescription: FirmwareDescription =
        FirmwareUpdateHelper.getServerQBFirmwareVersion(application)
    /**
     * Nullable and passed unchecked to scanAndConnect on every scan.
     */
    private val deviceAddress: String? =
        DataHelper.DeviceAddressHelper.getDeviceAddress(application, deviceId)
    /**
     * Filled by a DeviceSerial event; if the finish event comes first, null is passed when the
     * version is saved.
     */
    private var deviceSerial: String? = null

    /**
     * A forever observer gets events with no lifecycle owner, so it must be removed in onCleared.
     */
    private val fwUpdateObserver = object : Observer<FirmwareUpdateEvent> {
        override fun onChanged(event: FirmwareUpdateEvent) {
            when (event) {
                is FirmwareUpdateEvent.GeneralEvent -> {
                    Timber.d("Received a new event with action %s", event.action)
                    handleGeneralEvent(event.action)
                }
                is FirmwareUpdateEvent.DeviceSerial -> {
                    Timber.d("Received a new `device serial` event with value %s", event.serial)
                    deviceSerial = event.serial
                }
                else -> Unit
            }
        }
    }

    init {
        firmwareUpdateLiveData.observeForever(fwUpdateObserver)
    }

    /**
     * Only posts NewFwAvailable; no manager call is made here.
     */
    fun userSteppedOff() {
        stateLiveDataInternal.value = UpdatingState.NewFwAvailable
    }

    /**
     * Returns the launched Job at once. With Bluetooth off the manager is not asked to cancel and
     * no Cancelled state is posted, so the BluetoothOff state that onBluetoothOff sets right after
     * stays.
     */
    fun cancelFirmwareUpdate(isBluetoothEnabled: Boolean) = viewModelScope.launch {
        if (isBluetoothEnabled) dranevikBaseManager.cancelFirmwareUpdate()

        updateInProgress = false

        // Disconnect and service stop come one second after the cancel request.
        delay(1000)
        dranevikBaseManager.disconnect()
        dranevikBaseManager.stopService()

        if (isBluetoothEnabled) stateLiveDataInternal.value = UpdatingState.Cancelled
    }

    /**
     * Stops the service first, then rescans and reconnects to the stored address.
     */
    fun retryUpdate() {
        stateLiveDataInternal.value = UpdatingState.StepOn
        dranevikBaseManager.stopService()
        scanDranevikBase()
    }

    /**
     * InProgress is shown at once; the manager call follows one second later.
     */
    fun startFirmwareUpdate() = viewModelScope.launch {
        stateLiveDataInternal.value = UpdatingState.InProgress
        delay(1000)
        dranevikBaseManager.startFirmwareUpdate()
    }

    fun onBluetoothOn() {
        stateLiveDataInternal.value = UpdatingState.StepOn
        scanDranevikBase()
    }

    fun onBluetoothOff() {
        cancelFirmwareUpdate(false)
        stateLiveDataInternal.value = UpdatingState.BluetoothOff
    }

    /**
     * Null or unlisted actions match no branch and are ignored.
     */
    private fun handleGeneralEvent(action: String?) {
        when (action) {
            "com.dranevik.base.CONNECTED" -> onDranevikBaseConnected()

            "com.dranevik.base.CONFIGURATION_MODE" -> onDranevikBaseConfigurationMode()

            "com.dranevik.base.QB_BASE_READY_FOR_UPDATE_OVER_BLE" -> onDranevikBaseReadyForUpdate()

            "com.dranevik.base.QB_BASE_UPDATE_WRITTEN_BLE" -> onDranevikBaseUpdateFinished()

            "com.dranevik.base.QB_BASE_OTA_BLE_FINISHED" -> {
                // Guarded so that a finish event outside an active update, or a repeated one,
                // neither reports Success nor saves the version again.
                if (updateInProgress) {
                    updateInProgress = false
                    stateLiveDataInternal.value = UpdatingState.Success
                    FirmwareUpdateHelper.setCurrentQBFirmwareVersion(application, deviceSerial, serverFirmwareDescription)
                }
            }

            "com.dranevik.base.QB_CONNECTION_ERROR" -> {
                // Unlike DISCONNECTED, a connection error moves to Retry even when no update was
                // running.
                updateInProgress = false
                stateLiveDataInternal.value = UpdatingState.Retry
                dranevikBaseManager.stopService()
            }

            "com.dranevik.base.DISCONNECTED" -> {
                if (updateInProgress) {
                    updateInProgress = false
                    stateLiveDataInternal.value = UpdatingState.Retry
                    dranevikBaseManager.disconnect()
                    dranevikBaseManager.stopService()
                }
            }
        }
    }

    private fun onDranevikBaseConnected() = viewModelScope.launch {
        // Awaited: the interrupted check and configuration-mode steps below run only once the
        // firmware file has been read, and not at all if it is missing.
        readFirmware().join()
        // A missing file has already posted Retry inside readFirmware, so nothing more is done
        // here.
        if (firmware == null) return@launch
        if (fwUpdateInterrupted) {
            Timber.d("Previous firmware update process has been interrupted")
            fwUpdateInterrupted = false
            dranevikBaseManager.cancelFirmwareUpdate()
            scanDranevikBase()
        } else {
            dranevikBaseManager.enableStateNotifications()
            delay(1000)
            // Configuration mode is requested one second after state notifications are enabled.
            dranevikBaseManager.enableConfigurationMode()
        }
    }

    /**
     * Tells the user to step off, then asks for the serial, which comes back as a DeviceSerial
     * event.
     */
    private fun onDranevikBaseConfigurationMode() = viewModelScope.launch {
        stateLiveDataInternal.value = UpdatingState.StepOff
        dranevikBaseManager.enableEngineeringNotifications()
        delay(1000)
        dranevikBaseManager.readSerialNumber()
    }

    private fun onDranevikBaseReadyForUpdate() = viewModelScope.launch {
        // Set before the write so that a disconnect or finish event during the write is acted on.
        updateInProgress = true
        dranevikBaseManager.updateFirmware(firmware)
    }

    private fun onDranevikBaseUpdateFinished() = viewModelScope.launch {
        delay(1000)
        dranevikBaseManager.finishFirmwareUpdate()
    }

    private fun scanDranevikBase() {
        stateLiveDataInternal.value = UpdatingState.StepOn
        dranevikBaseManager.scanAndConnect(deviceAddress)
    }

    /**
     * Starts its own coroutine and returns at once, so a caller that needs the bytes joins the
     * returned job; firmware stays null if the file is missing. Once loaded, the bytes are kept for
     * later retries.
     */
    private fun readFirmware() = viewModelScope.launch {
        val version = serverFirmwareDescription.version
        // Returning early keeps a later connect from rereading the file.
        if (firmware != null) {
            return@launch
        }

        // The file is read on the IO dispatcher; the assignment resumes on the main thread.
        firmware = withContext(Dispatchers.IO) {
            FirmwareUpdateHelper.getFirmwareFile(application, version).run {
                if (exists()) readBytes() else null
            }
        }

        // On a missing file the device leaves configuration mode, the update is cancelled and the
        // user sees Retry.
        if (firmware == null) {
            updateInProgress = false
            stateLiveDataInternal.value = UpdatingState.Retry
            dranevikBaseManager.disableConfigurationMode()
            dranevikBaseManager.cancelFirmwareUpdate()
        }
    }

    override fun onCleared() {
        firmwareUpdateLiveData.removeObserver(fwUpdateObserver)
        super.onCleared()
    }

    companion object
}
