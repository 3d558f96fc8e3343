/*
 * Reads a user's temperature readings from Samsung Health after three checks in order: the health
 * service must be running, the user's settings must exist, and both the import setting and the
 * read permission must hold. Each failed check returns ResponseWrapper.GenericError carrying a
 * DataSourceException, ConnectionException for the service and SecurityException otherwise. When
 * all checks pass, it returns Success with the readings from ShealthDataHelper.
 */
package com.ixtatia.android.datasources.temperature

import android.content.Context
import unnamed.TemperatureMeasurement
import com.ixtatia.android.datasources.DataSourceException
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.shealth.ShealthPermissionKeys
import com.ixtatia.android.shealth.ShealthUtils
import com.samsung.android.sdk.healthdata.HealthDataStore

class TemperatureSamsungHealthDataSource(
    private val context: Context,
    private val samsungHealthProvider: SamsungHealthProvider
) : TemperatureDataSource {
    /**
     * Fetched once at construction and may be null; it is passed unchanged to the permission check
     * and the reader.
     */
    private val healthDataStore: HealthDataStore? = samsungHealthProvider.getHealthDataStore()

    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<TemperatureMeasurement>> {
        if (!samsungHealthProvider.isHealthServiceRunning()) return ResponseWrapper.GenericError(
            DataSourceException.ConnectionException("Health service is not running")
        )

        val settings = SettingsProviderHelper.getSettings(context, userId)
            ?: return ResponseWrapper.GenericError(DataSourceException.SecurityException("Dranevik settings are null. Impossible to check for Samsung Health permissions"))

        // && short-circuits, so the permission is not queried when the user has turned import off.
        return if (settings.allowTemperatureImportShealth && ShealthUtils.isPermissionAcquired(
                healthDataStore,
                ShealthPermissionKeys.READ.temperaturePermissionKey
            )

        ) {
            ResponseWrapper.Success(
                ShealthDataHelper.TemperatureMeasurements.readMeasurements(
                    healthDataStore,
                    userId
                )
            )
        } else ResponseWrapper.GenericError(
            DataSourceException.SecurityException("Dranevik needs permission to import readings from Samsung Health")
        )
    }
}
