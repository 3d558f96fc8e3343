/*
 * Reads, writes and deletes a user's glucose readings in Samsung Health. Each operation runs the
 * same gate in order: the health service must be running, the user's settings must exist, and the
 * matching setting plus the matching glucose permission must hold. Any failed step yields a
 * GenericError without touching the store. Save and delete use the export setting and the write
 * permission, while reading uses the import setting and the read permission. All store access goes
 * through ShealthDataHelper with the one healthDataStore taken at construction.
 */
package com.ixtatia.android.datasources.glucose

import android.content.Context
import unnamed.GlucoseMeasurement
import com.ixtatia.android.datasources.DataSourceException
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.shealth.ShealthPermissionKeys
import com.ixtatia.android.shealth.ShealthUtils

class BGSamsungHealthDataSource(
    private val context: Context,
    private val samsungHealthProvider: SamsungHealthProvider
) : BGDataSource {

    /**
     * Taken from the provider once, when the object is built, and shared by every operation and
     * both permission checks.
     */
    private val healthDataStore = samsungHealthProvider.getHealthDataStore()

    override suspend fun saveOrUpdateMeasurement(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        if (!samsungHealthProvider.isHealthServiceRunning())
            return ResponseWrapper.GenericError(DataSourceException.ConnectionException("Health service is not running"))

        val settings = SettingsProviderHelper.getSettings(context, measurement.userId)
        return if (settings != null) {
            // Because && short-circuits, the write permission is only queried when export is
            // allowed in the settings.
            if (settings.allowGlucoseExportShealth && isWritePermissionAcquired()) {
                // saveMeasurement is tried first, and updateMeasurement runs only when it returns
                // false, so Success(false) means both returned false.
                ResponseWrapper.Success(
                    ShealthDataHelper.BGMeasurements.saveMeasurement(context, healthDataStore, measurement) ||
                            ShealthDataHelper.BGMeasurements.updateMeasurement(context, healthDataStore, measurement)
                )
            } else
                ResponseWrapper.GenericError(
                    DataSourceException.SecurityException("Dranevik needs permission to import readings from Samsung Health")
                )
        } else
            ResponseWrapper.GenericError(
                DataSourceException.SecurityException("Dranevik settings are null. Impossible to check for Samsung Health permissions")
            )
    }

    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<GlucoseMeasurement>> {
        if (!samsungHealthProvider.isHealthServiceRunning())
            return ResponseWrapper.GenericError(DataSourceException.ConnectionException("Health service is not running"))

        val settings = SettingsProviderHelper.getSettings(context, userId)

        return if (settings != null) {
            // Reading needs the import setting and the read permission, unlike save and delete.
            if (settings.allowGlucoseImportShealth && isReadPermissionAcquired()) {
                ResponseWrapper.Success(ShealthDataHelper.BGMeasurements.readMeasurements(healthDataStore, userId))
            } else
                ResponseWrapper.GenericError(
                    DataSourceException.SecurityException("Dranevik needs permission to import readings from Samsung Health")
                )
        } else
            ResponseWrapper.GenericError(
                DataSourceException.SecurityException("Dranevik settings are null. Impossible to check for Samsung Health permissions")
            )
    }

    override suspend fun deleteMeasurement(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        if (!samsungHealthProvider.isHealthServiceRunning())
            return ResponseWrapper.GenericError(DataSourceException.ConnectionException("Health service is not running"))

        val settings = SettingsProviderHelper.getSettings(context, measurement.userId)
        return if (settings != null) {
            // Deleting checks the export setting and the write permission.
            if (settings.allowGlucoseExportShealth && isWritePermissionAcquired()) {
                // The reading to remove is picked by measureDate alone, not by any other field of
                // the measurement.
                val deleteResult = ShealthDataHelper.BGMeasurements.deleteMeasurement(healthDataStore, measurement.measureDate)

                // Status codes of the Samsung Health result
                return when (deleteResult.status) {
                    // Statuses 1 and 4 both come back as Success, so callers must read the Boolean
                    // to tell them apart. Only status 2 puts the result's text in the message, and
                    // every other status gives a plain failure.
                    1 -> ResponseWrapper.Success(true)
                    4 -> ResponseWrapper.Success(false)
                    2 -> ResponseWrapper.GenericError(Exception("Delete request was cancelled $deleteResult"))
                    else -> ResponseWrapper.GenericError(Exception("Delete request failed"))
                }
            } else
                ResponseWrapper.GenericError(
                    DataSourceException.SecurityException("Dranevik needs permission to export readings to Samsung Health")
                )
        } else
            ResponseWrapper.GenericError(
                DataSourceException.SecurityException("Dranevik settings are null. Impossible to check for Samsung Health permissions")
            )
    }

    /**
     * Both permission checks ask the same store about a glucose key: the write key here and the
     * read key below.
     */
    private fun isWritePermissionAcquired(): Boolean =
        ShealthUtils.isPermissionAcquired(healthDataStore, ShealthPermissionKeys.WRITE.getGlucosePermissionKey())

    private fun isReadPermissionAcquired(): Boolean =
        ShealthUtils.isPermissionAcquired(healthDataStore, ShealthPermissionKeys.READ.getGlucosePermissionKey())
}
