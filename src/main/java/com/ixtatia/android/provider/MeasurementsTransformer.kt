/*
 * Turns a ClaimMeasurement into a Measurement for the logged-in user, choosing one of two paths
 * from the scale code in its raw data. For QBX scales, the saved QBX user index and secret are
 * used to look up a DeviceAssociation and to rebuild the measurement through ScaleDataBuilder.
 * Other scales are mapped field by field. Both helpers are created lazily on first use.
 */
package com.ixtatia.android.provider

import android.content.Context
import com.ixtatia.android.qbx.QBXManager
import com.qn.device.out.QNBleApi
import unnamed.ClaimMeasurement
import unnamed.DeviceAssociation
import unnamed.Measurement
import unnamed.QnUserBuilder
import unnamed.ScaleCode
import unnamed.ScaleDataBuilder
import unnamed.UserProfile
import unnamed.Utils
import unnamed.applyProfile
import unnamed.applyRawData
import unnamed.getBone
import unnamed.getFat
import unnamed.getMuscle
import unnamed.getScaleCode
import unnamed.getSource
import unnamed.getWater

class MeasurementsTransformer(private val context: Context) {
    private val qbxManagerLazy = lazy { QBXManager(context) }

    private val qbxManager: QBXManager
        get() = qbxManagerLazy.value

    /**
     * Building ScaleDataBuilder reads qbxManager, so the first use of this builder also creates
     * the QBXManager; the user builder wraps the QNBleApi returned by getInstance.
     */
    private val measurementsManagerLazy = lazy {
        val api = QNBleApi.getInstance(context)
        val builder = QnUserBuilder(api)
        return@lazy ScaleDataBuilder(context, builder, qbxManager)
    }

    private val measurementsManager: ScaleDataBuilder
        get() = measurementsManagerLazy.value


    /**
     * Finds the user's stored device association that matches this QBX index and secret; the
     * result may be null and is passed on as it is.
     */
    private fun createSettings(userId: Long, qbxUserIndex: Int, qbxUserSecret: Int): DeviceAssociation? {
        return DeviceAssociationsTable.getByQbxUserIndexAndSecret(context, userId, qbxUserIndex, qbxUserSecret)
    }

    private fun mapClaimMeasurement(userId: Long, claimMeasurement: ClaimMeasurement, profile : UserProfile): Measurement {
        val measurement = Measurement()

        with(measurement) {
            this.userId = userId
            // A null weight or age becomes zero rather than staying null.
            weight = (Utils.valueOrDefault(claimMeasurement.weight, 0.0f).toDouble())
            age = (Utils.intOrDefault(claimMeasurement.age, 0))
            source = claimMeasurement.source
            // The profile and the raw data are applied before the body values below are read, and
            // the unit always comes from the profile.
            applyProfile(profile)
            applyRawData(claimMeasurement.rawData, this)

            fat = getFat()?.toDouble()
            // Water, muscle and bone are rounded to whole numbers, so 54.6 becomes 55, while fat
            // keeps its fraction.
            water = getWater()?.let { Math.round(it) }
            muscle = getMuscle()?.let { Math.round(it) }
            bone = getBone()?.let { Math.round(it) }
            impedance = claimMeasurement.impedance
            dataSource = claimMeasurement.dataSource
            // Comments, notes and the guest id are set to null, whatever the claim held.
            comments = null
            notes = null
            deviceSerial = claimMeasurement.deviceSerial
            guestId = null
            unit = profile.unit
        }

        return measurement
    }

    /**
     * Returns null when buildStoreData does; otherwise the profile and raw data are applied again
     * to the built measurement.
     */
    private fun mapEnrichedMeasurement(claimMeasurement: ClaimMeasurement,
                                       profile: UserProfile,
                                       qbxUserIndex: Int,
                                       qbxUserSecret: Int,
                                       qnSettings: DeviceAssociation?): Measurement? {

        return claimMeasurement
            .rawData
            .getSource()
            .let {
                measurementsManager.buildStoreData(claimMeasurement, it, profile, qbxUserIndex, qbxUserSecret, qnSettings)
            }
            .apply {
                this?.applyProfile(profile)
                this?.let { applyRawData(claimMeasurement.rawData, it) }
            }
    }

    fun transform(
        loggedUserId: Long,
        claimMeasurement: ClaimMeasurement,
        profile: UserProfile): Measurement? {

        return claimMeasurement
            .rawData
            .getScaleCode()
            .let {
                ScaleCode.isQbxScale(it)
            }
            .let {
                // QBX scales are rebuilt from the scale data with the saved QBX user credentials
                if (it) {
                    // The same saved index and secret are used both for the association lookup and
                    // for the rebuild.
                    val qbxUserIndex: Int = qbxManager.getSavedUserIndex()
                    val qbxUserSecret: Int = qbxManager.getSavedUserSecret()
                    mapEnrichedMeasurement(claimMeasurement,
                        profile,
                        qbxUserIndex,
                        qbxUserSecret,
                        createSettings(loggedUserId, qbxUserIndex, qbxUserSecret))
                } else {
                    mapClaimMeasurement(loggedUserId, claimMeasurement, profile)
                }
            }
    }
}
