/*
 * Exposes scale-setup actions for one profile to the UI: mode changes, cleanup after a reset,
 * removing and updating associations, toggling sync and closing the session. Calls that set the
 * display or the mode go straight to the manager on the caller's thread. Table reads and writes,
 * pregnancy deletion and profile reads run on Dispatchers.IO inside viewModelScope, so they are
 * cancelled when the view model is cleared. Serials are first turned into device ids by the
 * mapper, and that device id is what reaches the manager and the association table. The Factory
 * builds a new manager for each view model, and onCleared disconnects it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.DeviceAssociationsRequestHandler
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.qbx.QBXManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ties scale setup for one profile id to the scale manager and stored associations; the same id
 * is passed to every manager and table call.
 */
class QBXStepOnViewModel(
    application: Application,
    private val pregnancyDao: PregnancyDao,
    private val profileId: Long,
    private val qbxManager: QBXManager,
    private val qbxUtils: QnMeasurementMapper
) : AndroidViewModel(application) {

    private fun setWeightDisplayDisabled(disabled: Boolean) = qbxManager.setWeightDisplayDisabled(profileId, disabled)

    private fun setMode(mode: Int) = qbxManager.setBaseMode(profileId, mode)

    /**
     * Fire-and-forget: updateBaseMode does not wait for this job, so the new mode can be saved
     * before the deletion finishes.
     */
    private fun stopCurrentPregnancy() {
        viewModelScope.launch(Dispatchers.IO) {
            PregnancyUtils.deletePregnancy(getApplication(), profileId)
        }
    }

    /**
     * In pregnancy mode a null isWeightHidden leaves the weight display on; in any other mode an existing
     * pregnancy is stopped in the background. The mode is saved in every case, after those steps.
     */
    fun updateBaseMode(mode: DranevikBaseDevice.BaseMode, isWeightHidden: Boolean?) {
        if (mode == DranevikBaseDevice.BaseMode.MODE_PREGNANCY) {
            setWeightDisplayDisabled(isWeightHidden ?: false)
            pregnancyDao.setPregnancyActive(profileId, true)
        } else if (mode != DranevikBaseDevice.BaseMode.MODE_PREGNANCY
            && pregnancyDao.hasPregnancy(profileId)
        ) {
            // The stored pregnancy is only looked up for non-pregnancy modes; with none stored,
            // nothing is deleted.
            stopCurrentPregnancy()
        }
        setMode(mode.value)
    }

    /**
     * A null serial gives a null deviceId, which is still passed to clearUserData and the table
     * calls. User data is cleared first in both branches; shouldDrop then chooses between deleting
     * the stored association and only updating its sync status.
     */
    fun clearDataAfterReset(serial: String?, shouldDrop: Boolean) {
        val deviceId = serial?.let { qbxUtils.serialToDeviceId(it) }
        viewModelScope.launch(Dispatchers.IO) {
            qbxManager.clearUserData(deviceId)
            if (shouldDrop) {
                DeviceAssociationsTable.deleteDeviceAssociationBySerial(getApplication(), profileId, deviceId)
            } else {
                DeviceAssociationsTable.updateSyncStatusBySerial(getApplication(), profileId, deviceId)
            }
        }
    }

    /**
     * The profile is read off the main thread, then a background removal job is queued. It is
     * keyed by the profile's userId, or by the local profileId when userId is null. The local
     * association table is not touched here.
     */
    fun requestRemoveDeviceAssociation(serial: String?) {
        val deviceId = serial?.let { qbxUtils.serialToDeviceId(it) }
        viewModelScope.launch {
            val profile = withContext(Dispatchers.IO) {
                ProfileProvider.getProfile(getApplication(), profileId)
            }
            val removalJob = DeviceAssociationsRequestHandler.createRemoveDeviceAssociationsData(
                profile.userId ?: profileId,
                deviceId
            )
            AsyncReceiverWorker.Companion.enqueue(getApplication(), removalJob)
        }
    }

    /**
     * Only sends the reset; the connection stays open until onCleared disconnects it.
     */
    fun closeSession() = qbxManager.sendScaleReset()

    /**
     * Scanning is stopped in both branches. A selected toggle applies the mode; otherwise the
     * service is started and the mode is left unchanged.
     */
    fun toggleSync(selected: Boolean, mode: Int) {
        qbxManager.stopScan()
        if (selected) {
            qbxManager.setSelectedMode(mode)
        } else {
            qbxManager.startService()
        }
    }

    fun updateAssociation(serial: String?, mode: Int) {
        serial ?: return
        // A null serial has already returned before any work. The derived device id is passed to
        // the lookup as both the device argument and the serial argument.
        val deviceId = qbxUtils.serialToDeviceId(serial)
        viewModelScope.launch {
            val assoc = withContext(Dispatchers.IO) {
                DeviceAssociationsTable.getByDeviceAndSerial(getApplication(), profileId, deviceId, deviceId)
            } ?: return@launch run {
                Logger.log("Association for serial $serial is absent, ignoring")
            }
            // All three stored fields come from the same mode int through the manager, so they
            // stay consistent with one another before being written back.
            assoc.qbxMode = qbxManager.toScaleModeType(mode)
            assoc.measureFat = qbxManager.isFullMeasurementMode(mode)
            assoc.displayFat = qbxManager.isNormalOrAthleteMode(mode)
            val result = withContext(Dispatchers.IO) {
                DeviceAssociationsTable.updateAssociation(getApplication(), profileId, assoc, true)
            }
            Logger.log("Updated association for SN $deviceId: $result")
        }
    }

    class Factory(private val application: Application,
                  private val profileId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {

        /**
         * modelClass is not checked, so the result is a QBXStepOnViewModel whatever class is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val qbxManager = QBXManager(application)
            val pregnancyDao = PregnancyDao(application)
            return QBXStepOnViewModel(
                application,
                pregnancyDao,
                profileId,
                qbxManager,
                QnMeasurementMapper()
            ) as T
        }
    }

    override fun onCleared() {
        // The manager is disconnected before the base cleanup runs.
        qbxManager.disconnect()
        super.onCleared()
    }
}
