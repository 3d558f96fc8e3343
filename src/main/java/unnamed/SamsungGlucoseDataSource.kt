/*
 * Reads, saves and deletes glucose measurements in the Samsung Health data store for a user and
 * reports each outcome as a ResponseWrapper. Every operation passes the same gates in order: the
 * health service must be running, the user's settings must load, and a setting plus a store
 * permission must both hold. fetchList needs the import setting and read permission, while save
 * and delete need the export setting and write permission. A failed gate returns GenericError
 * carrying a HealthDataException, so callers branch on the wrapper type.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.shealth.ShealthPermissionKeys
import com.ixtatia.android.shealth.ShealthUtils
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthResultHolder

class SamsungGlucoseDataSource(
    val context: Context,
    val samsungHealthProvider: SamsungHealthProvider,
) : SyncRemoteDataSource {

    /**
     * The store reference is read once at construction, so later changes to the provider's store
     * are not seen here.
     */
    private val healthDataStore: HealthDataStore = samsungHealthProvider.healthDataStore

    /**
     * The permission is queried from the store on every call, with no caching.
     */
    private fun hasReadGlucosePermission(): Boolean {
        return ShealthUtils.isPermissionAcquired(
            healthDataStore, ShealthPermissionKeys.READ.getGlucosePermissionKey()
        )
    }

    private fun hasWriteGlucosePermission(): Boolean {
        return ShealthUtils.isPermissionAcquired(
            healthDataStore, ShealthPermissionKeys.WRITE.getGlucosePermissionKey()
        )
    }

    override suspend fun fetchList(userId: Long): ResponseWrapper<List<GlucoseMeasurement>?> {
        if (!samsungHealthProvider.isHealthServiceRunning()) {
            return ResponseWrapper.GenericError(HealthDataException.ServiceUnavailable("Health service is not running"))
        }
        // Missing settings give AccessDenied rather than ServiceUnavailable, so callers treat this
        // case as a permission failure.
        val settings = SettingsProviderHelper.getSettings(context, userId)
            ?: return ResponseWrapper.GenericError(HealthDataException.AccessDenied("Dranevik settings are null. Impossible to check for Samsung Health permissions"))
        // Both the import flag and read permission are required; if either is false, the call
        // returns the same AccessDenied.
        return if (settings.importFromSamsungHealth && hasReadGlucosePermission()) {
            ResponseWrapper.Success(ShealthDataHelper.BGMeasurements.readMeasurements(healthDataStore,
                userId))
        } else {
            ResponseWrapper.GenericError(HealthDataException.AccessDenied("Dranevik needs permission to import readings from Samsung Health"))
        }
    }

    override suspend fun delete(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        if (!samsungHealthProvider.isHealthServiceRunning()) {
            return ResponseWrapper.GenericError(HealthDataException.ServiceUnavailable("Health service is not running"))
        }
        // Settings are loaded for the measurement's own user, not a caller-supplied id.
        val settings = SettingsProviderHelper.getSettings(context, measurement.userId())
            ?: return ResponseWrapper.GenericError(HealthDataException.AccessDenied("Dranevik settings are null. Impossible to check for Samsung Health permissions"))
        // Delete is gated by the export setting and write permission.
        return if (settings.exportToSamsungHealth && hasWriteGlucosePermission()) {
            val baseResult: HealthResultHolder.BaseResult =
                ShealthDataHelper.BGMeasurements.deleteMeasurement(healthDataStore, measurement.measurementId())
            // The inner return exits delete directly. Status 1 gives Success(true), 2 gives
            // GenericError including the result text, 4 gives Success(false), and any other status
            // gives a plain GenericError, so callers must tell Success(false) apart from errors.
            return when (baseResult.status) {
                1 -> {
                    ResponseWrapper.Success(true)
                }
                2 -> {
                    ResponseWrapper.GenericError(Exception("Delete request was cancelled $baseResult"))
                }
                4 -> {
                    ResponseWrapper.Success(false)
                }
                else -> {
                    ResponseWrapper.GenericError(Exception("Delete request failed"))
                }
            }
        } else {
            ResponseWrapper.GenericError(HealthDataException.AccessDenied("Dranevik needs permission to export readings to Samsung Health"))
        }
    }

    override suspend fun save(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        if (!samsungHealthProvider.isHealthServiceRunning()) {
            return ResponseWrapper.GenericError(HealthDataException.ServiceUnavailable("Health service is not running"))
        }
        val settings = SettingsProviderHelper.getSettings(context, measurement.userId())
            ?: return ResponseWrapper.GenericError(HealthDataException.AccessDenied("Dranevik settings are null. Impossible to check for Samsung Health permissions"))
        return if (settings.exportToSamsungHealth && hasWriteGlucosePermission()) {
            // || short-circuits: update runs only when save returns false. For example, save false
            // and update true gives Success(true), and both false gives Success(false).
            ResponseWrapper.Success(
            (ShealthDataHelper.BGMeasurements.saveMeasurement(context, healthDataStore, measurement)
                    || ShealthDataHelper.BGMeasurements.updateMeasurement(
                context, healthDataStore, measurement
            )))
        } else {
            ResponseWrapper.GenericError(HealthDataException.AccessDenied("Dranevik needs permission to import readings from Samsung Health"))
        }
    }
}
