/*
 * Builds the QnConfiguration sent to a scale and must run inside a coroutine. It reads the saved
 * user index and secret from QBXManager and looks up a matching DeviceAssociation on the IO
 * dispatcher. It then builds the user through QnUserBuilder, with fat flags taken from that
 * association or from the mode. Weight-only and body-composition flags follow the device's pairing
 * state. Wi-Fi settings are applied only when requested and saved, and cleared otherwise.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.datamodel.DeviceAssociation
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.ixtatia.android.qbx.QBXManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QBXConfigProvider(
    private val context: Context,
    private val qbxManager: QBXManager,
    private val qbxWifiConfigurationProvider: WifiConfigMapper,
    private val qbxUserProvider: QnUserBuilder,
) {

    /**
     * Builds the QnConfiguration for the scale. This function defines what kind of measurements
     * the scale performs and what data it may get. The qbxMeasureFat and qbxDisplayFat flags are
     * taken from the saved DeviceAssociation, or from the given mode when no association is found.
     */
    suspend fun getConfiguration(
        deviceId: Long,
        useWifiConfig: Boolean,
        profile: Profile?,
        baseMode: Int?,
    ): QnConfiguration {
        // The fallback to the saved base mode affects only this log line; a null baseMode is still
        // passed unchanged to the fat resolvers and isWeightHidden.
        Logger.d("Used scale mode is ${DranevikBaseDevice.BaseMode.fromValue(baseMode ?: qbxManager.getSavedBaseMode())}")

        // An unpaired device gets a weight-only configuration with body composition turned off.
        val weightOnly = qbxManager.isDeviceUnpaired(deviceId)
        val userIndex = qbxManager.getSavedUserIndex()
        val userSecret = qbxManager.getSavedUserSecret()

        // Returns null when no association matches this device, index and secret, which sends both
        // fat flags to the mode-based checks.
        val association = getAssociation(deviceId, userIndex, userSecret)
        val mode = qbxManager.toModeValue(association?.qbxMode)
        // If buildUser returns null, the apply block is skipped and setUser receives null.
        val user = qbxUserProvider.buildUser(
            profile = profile,
            userIndex = userIndex,
            userSecret = userSecret,
            mode = mode,
        )?.apply {
            setMeasureFat(resolveMeasureFat(association, baseMode))
            setIndicateDis(resolveDisplayFat(association, baseMode))
        }

        // Test mode off and sync on are set the same way for every configuration.
        val configuration = QnConfiguration().apply {
            setUser(user)
            setWeightOnly(weightOnly)
            setBodyCompositionEnabled(!weightOnly)
            setTestMode(false)
            setWeightHidden(qbxManager.isWeightHidden(baseMode))
            setSyncEnabled(true)
        }

        val wifiSsid = qbxManager.getSavedWifiName()
        val macAddress = qbxManager.getSavedMacAddress()

        // Wi-Fi is configured only when the flag is set, the SSID and MAC are both non-blank, and
        // the mapper's config exists and passes isValid; every other case calls clearConfig.
        if (useWifiConfig && !wifiSsid.isNullOrBlank() && !macAddress.isNullOrBlank()) {
            val config = qbxWifiConfigurationProvider.getWifiConfig()
            if (config != null && config.isValid()) {
                configuration.configure(qbxWifiConfigurationProvider.getWifiConfig(), wifiSsid, macAddress)
            } else {
                configuration.clearConfig()
            }
        } else {
            configuration.clearConfig()
        }

        // A missing encryption is only logged; the configuration is still returned.
        if (configuration.encryption == null) {
            Logger.d("configuration.encryption is null")
        }
        Logger.d("Generated configuration $configuration")
        return configuration
    }

    private suspend fun getAssociation(deviceId: Long, userIndex: Int, userSecret: Int): DeviceAssociation? {
        // The table lookup runs on the IO dispatcher so the calling thread is not blocked by the
        // database read.
        return withContext(Dispatchers.IO) {
            DeviceAssociationsTable.getByQbxUserIndexAndSecret(context, deviceId, userIndex, userSecret)
        }
    }

    /**
     * A stored displayFat wins, so false stays false whatever the mode; only when there is no
     * association, or its displayFat is null, does isNormalOrAthleteMode(mode) decide.
     */
    private fun resolveDisplayFat(association: DeviceAssociation?, mode: Int?): Boolean {
        return when {
            association != null -> {
                Logger.d("Association found, getting qbxDisplayFat value from it")
                association.displayFat ?: qbxManager.isNormalOrAthleteMode(mode)
            }
            else -> {
                Logger.d("Association not found, getting value from local mode $mode")
                qbxManager.isNormalOrAthleteMode(mode)
            }
        }
    }

    /**
     * Same precedence as resolveDisplayFat: a non-null measureFat on the association is used as
     * is; otherwise isFullMeasurementMode(mode) decides.
     */
    private fun resolveMeasureFat(association: DeviceAssociation?, mode: Int?): Boolean {
        return when {
            association != null -> {
                Logger.d("Association found, getting qbxMeasureFat value from it")
                association.measureFat ?: qbxManager.isFullMeasurementMode(mode)
            }
            else -> {
                Logger.d("Association not found, getting value from local mode $mode")
                qbxManager.isFullMeasurementMode(mode)
            }
        }
    }
}
