/*
 * Finishes setting up a QBX scale for one profile. It stores Wi-Fi, server, OTA, key and mode
 * settings in QBXManager, inserts or refreshes the profile's device association row, and adjusts
 * pregnancy state for the chosen mode. createOrUpdateAssociation runs on the IO dispatcher and
 * counts the existing rows for the serial number. It then either inserts a row or rewrites the
 * mode fields of the existing one, and finally stores the active profile and the scale address.
 * Every method uses the profileId given at construction, except updateDeviceSerial, which takes
 * its own.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.qbx.QBXManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QBXWifiConnectViewModel(
    application: Application,
    private val pregnancyDao: PregnancyDao,
    private val qbxManager: QBXManager,
    private val profileId: Long,
) : AndroidViewModel(application) {


    /**
     * Rewrites only the mode-derived fields of the row found for this profile and serial. A null
     * serial leaves the table unchanged, and so does a missing row, which also writes a log line.
     */
    private suspend fun updateQBXAssociation(
        deviceSerialNumber: String?,
        profileId: Long,
        selectedMode: Int
    ) {
        deviceSerialNumber ?: return

        // The serial number fills both the device and serial arguments, the same pairing that the
        // count and insert calls use, so lookup, count and insert all address the same row.
        val deviceAssociation = withContext(Dispatchers.IO) {
            DeviceAssociationsTable.getByDeviceAndSerial(
                getApplication<Application>(),
                profileId,
                deviceSerialNumber,
                deviceSerialNumber,
            )
        }

        if (deviceAssociation == null) {
            Logger.log("No existing association found for serial number $deviceSerialNumber")
            return
        }

        // All three fields come from the same selectedMode through qbxManager, so they match what
        // createAssociation writes for a new row.
        deviceAssociation.apply {
            qbxMode = qbxManager.toScaleModeType(selectedMode)
            measureFat = qbxManager.isFullMeasurementMode(selectedMode)
            displayFat = qbxManager.isNormalOrAthleteMode(selectedMode)
        }

        val result = withContext(Dispatchers.IO) {
            DeviceAssociationsTable.updateAssociation(getApplication<Application>(), profileId, deviceAssociation, true)
        }
        Logger.log("Updated device association successfully: $result")

    }

    /**
     * Returns true when no row exists yet (a count of zero or below). A null serial returns false,
     * which sends createOrUpdateAssociation to the update path, where it returns at once.
     */
    private suspend fun needForAssociation(deviceSerialNumber: String?): Boolean {
        deviceSerialNumber ?: return false
        val associations = withContext(Dispatchers.IO) {
            DeviceAssociationsTable.countByDeviceAndSerial(
                getApplication<Application>(),
                profileId,
                deviceSerialNumber,
                deviceSerialNumber
            )
        }
        return associations <= 0
    }

    fun createOrUpdateAssociation(
        deviceAddress: String?,
        deviceSerialNumber: String?,
        selectedMode: Int,
    ) {
        // Runs on the IO dispatcher, so the nested withContext(IO) calls add no thread switch.
        // unpairDevice runs after either branch, even when nothing was written. For example, a
        // null serial with a non-null address still makes the profile active and saves that
        // address.
        viewModelScope.launch(Dispatchers.IO) {
            if (needForAssociation(deviceSerialNumber)) {
                createAssociation(deviceAddress, deviceSerialNumber, selectedMode)
            } else {
                updateQBXAssociation(deviceSerialNumber, profileId, selectedMode)
            }
            unpairDevice(deviceAddress)
        }
    }

    /**
     * Reads the profile only to derive the user id column, and a missing profile stores null
     * there. The user index and secret are read from values previously saved in qbxManager.
     */
    private suspend fun createAssociation(
        deviceAddress: String?,
        deviceSerialNumber: String?,
        selectedMode: Int,
    ) {
        deviceSerialNumber ?: return
        val profile = withContext(Dispatchers.IO) {
            ProfileProvider.getProfile(getApplication<Application>(), profileId)
        }
        val userIndex = qbxManager.getSavedUserIndex()
        val userSecret = qbxManager.getSavedUserSecret()
        val isFullMeasurement = qbxManager.isFullMeasurementMode(selectedMode)
        val isNormalOrAthleteMode = qbxManager.isNormalOrAthleteMode(selectedMode)
        val scaleModeType: ScaleModeType? = qbxManager.toScaleModeType(selectedMode)

        withContext(Dispatchers.IO) {
            DeviceAssociationsTable.insertDeviceAssociation(
                getApplication<Application>(),
                profileId,
                deviceSerialNumber,
                deviceSerialNumber,
                deviceAddress,
                formatMacAddress(profile),
                userIndex,
                userSecret,
                isFullMeasurement,
                isNormalOrAthleteMode,
                scaleModeType
            )
            // The serial is saved to the session only after the insert returns, inside the same IO
            // block. The update path never saves it.
            SessionUtils.saveSerialNumber(getApplication<Application>(), deviceSerialNumber)
        }
    }

    private fun unpairDevice(deviceAddress: String?) {
        SessionManager.setActiveProfile(getApplication<Application>(), profileId, true)
        // The scale the service measures with from now on is kept by its address, while
        // createAssociation keeps its serial number.
        SessionUtils.saveAddress(getApplication<Application>(), deviceAddress)
    }

    /**
     * Renders the profile's user id, which the scale knows the user by (QnUserBuilder), as unsigned
     * uppercase hex, e.g. 255 becomes "FF"; a null profile or field gives null.
     */
    private fun formatMacAddress(profile: Profile?): String? {
        // Calling toInt and then toUInt makes negative ids wrap instead of gaining a minus sign:
        // -1 becomes 4294967295, printed as "FFFFFFFF".
        return profile?.userId?.let { intValue ->
            intValue.toInt().toUInt().toString(16).uppercase(
                Locale.getDefault()
            )
        }
    }

    /**
     * Launches without a dispatcher argument, unlike createOrUpdateAssociation, so these DAO and
     * manager calls run in sequence on the scope's own dispatcher.
     */
    fun updateSelectedMode(selectedMode: Int, isWeightHidden: Boolean?) {
        viewModelScope.launch {
            when (selectedMode) {
                // Pregnancy mode turns the weight display off as chosen (on when unset) and marks pregnancy
                // active; any other mode clears stored pregnancy data if present.
                DranevikBaseDevice.BaseMode.MODE_PREGNANCY.value -> {
                    qbxManager.setWeightDisplayDisabled(profileId, isWeightHidden ?: false)
                    pregnancyDao.setPregnancyActive(profileId, true)
                }
                else -> {
                    if (pregnancyDao.hasPregnancy(profileId)) {
                        PregnancyUtils.deletePregnancy(getApplication<Application>(), profileId)
                    }
                }
            }
            // The mode is saved for every mode, after the pregnancy state has been adjusted.
            qbxManager.setBaseMode(profileId, selectedMode)
        }
    }

    /**
     * Runs synchronously on the caller's thread, and every value goes straight into qbxManager.
     */
    fun configureConnection(
        serverUrl: String,
        ssid: String?,
        password: String?,
        encryptionKey: String,
        selectedMode: Int,
        otaUrl: String = "",
    ) {
        // Empty server URL, OTA URL or key keeps the previously stored value.
        if (serverUrl.isNotEmpty()) {
            qbxManager.setServerUrl(serverUrl)
        }
        if (otaUrl.isNotEmpty()) {
            qbxManager.setOtaUrl(otaUrl)
        }
        if (encryptionKey.isNotEmpty()) {
            qbxManager.setEncryptionKey(encryptionKey)
        }

        // With an SSID, the password is stored as given, including null. Without one, the stored
        // password and device address are cleared and the previous SSID is left unchanged.
        if (ssid != null) {
            qbxManager.setWifiSsid(ssid)
            qbxManager.setWifiPassword(password)
        } else {
            qbxManager.clearPassword()
            qbxManager.clearDeviceAddress()
        }
        // The mode is stored on every call, whichever branch ran above.
        qbxManager.setSelectedMode(selectedMode)
    }

    /**
     * Stops the manager's service, whereas resetQbx below calls disconnect, so the two methods are
     * not interchangeable.
     */
    fun disconnectQbx() {
        qbxManager.stopService()
    }

    fun resetQbx() {
        qbxManager.disconnect()
    }

    class ViewModelFactory(
        private val application: Application,
        private val profileId: Long,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Ignores modelClass. Each call creates a fresh QBXManager and PregnancyDao for a new view
         * model bound to the factory's profileId.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val qbxManager = QBXManager(application)
            val pregnancyDao = PregnancyDao(application)
            @Suppress("UNCHECKED_CAST")
            return QBXWifiConnectViewModel(
                application, pregnancyDao, qbxManager, profileId
            ) as T
        }
    }

    /**
     * Uses its own profileId parameter, which shadows the constructor's, and writes to
     * DeviceSerialStorage on the caller's thread. A null serial is ignored.
     */
    fun updateDeviceSerial(deviceSerialNumber: String?, profileId: Long) {
        if (deviceSerialNumber == null) return
        DeviceSerialStorage.saveSerialNumber(
            getApplication<Application>(),
            profileId,
            deviceSerialNumber
        )
    }

}
