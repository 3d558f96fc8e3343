/*
 * Turns a stored claim measurement into a Measurement. It builds a user for the scale library,
 * fills QNScaleStoreData with weight, date and addresses, then generates scale data and maps it.
 * Any exception from generation yields null.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.qbx.QBXManager
import com.qn.device.out.QNScaleStoreData

class ScaleDataBuilder(
    private val context: Context,
    private val qbxUserProvider: QnUserBuilder,
    private val qbxManager: QBXManager
) {

    private val dataBuilder: QnMeasurementMapper = QnMeasurementMapper()

    private fun logBuildError(code: Int, message: String?) {
        Logger.debug("buildStoreData, code=$code, message=$message")
    }

    fun buildStoreData(
        measurement: ClaimMeasurement,
        mac: String?,
        user: UserProfile,
        age: Int,
        gender: Int,
        deviceFeatures: DeviceAssociation?
    ): Measurement? {
        // A null deviceFeatures passes a null mode to toModeValue.
        val qnUser = qbxUserProvider.buildUser(
            user,
            age,
            gender,
            qbxManager.toModeValue(deviceFeatures?.mode)
        )
        val qbxScaleData = QNScaleStoreData().apply {
            setUser(qnUser)
        }

        val macAddress = dataBuilder.toMacAddress(measurement.deviceId)
        // A missing weight is sent as 0.0, and build errors are only logged without stopping the
        // flow.
        qbxScaleData.buildStoreData(
            measurement.weight?.toDouble() ?: 0.0,
            measurement.date,
            macAddress,
            mac,
            ::logBuildError
        )

        val scaleData =
            try {
                qbxScaleData.generateScaleData()
            } catch (e: Exception) {
                Logger.e(e, "Failed to generate scale data")
                null
            }

        // Mapping gets macAddress with colons removed, while the store data got it as returned by
        // toMacAddress.
        return scaleData
            ?.let { dataBuilder.mapScaleData(it, dataBuilder.removeColons(macAddress), user, measurement.date) }
    }
}
