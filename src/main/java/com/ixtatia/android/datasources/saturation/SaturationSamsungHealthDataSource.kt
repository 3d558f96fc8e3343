/*
 * Reads a user's oxygen saturation readings from Samsung Health and hands them out either as a
 * list or as a single page. getMeasurements checks, in order, that the health service runs, that
 * the user's settings exist, and that saturation import is allowed and the saturation read
 * permission is held; any failed step returns a GenericError. getMeasurementsPage wraps that list
 * as one page whose total equals its size and passes both error kinds through unchanged.
 */
package com.ixtatia.android.datasources.saturation

import android.content.Context
import unnamed.SaturationMeasurement
import com.ixtatia.android.datasources.DataSourceException
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.shealth.ShealthPermissionKeys
import com.ixtatia.android.shealth.ShealthUtils
import unnamed.BasePagingResponse
import unnamed.MeasurementSource

class SaturationSamsungHealthDataSource(
    private val context: Context,
    private val samsungHealthProvider: SamsungHealthProvider
) : SaturationDataSource, MeasurementSource<SaturationMeasurement, SaturationMeasurement> {

    /**
     * Taken once from the provider when the object is built, and used for both the permission
     * check and the read.
     */
    private val healthDataStore = samsungHealthProvider.getHealthDataStore()

    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<SaturationMeasurement>> {
        if (!samsungHealthProvider.isHealthServiceRunning())
            return ResponseWrapper.GenericError(DataSourceException.ConnectionException("Health service is not running"))

        val settings = SettingsProviderHelper.getSettings(context, userId)

        return if (settings != null) {
            // Because && short-circuits, the permission is only queried when import is on. Both
            // failures share one error message, so the caller cannot tell which one failed.
            if (settings.allowSaturationImportShealth && ShealthUtils.isPermissionAcquired(
                    healthDataStore,
                    ShealthPermissionKeys.READ.getSaturationPermissionKey()
                )
            ) {
                // The helper's readings for this store and user id become the whole list; nothing
                // is paged here.
                ResponseWrapper.Success(ShealthDataHelper.SaturationMeasurements.readMeasurements(healthDataStore, userId))
            } else
                ResponseWrapper.GenericError(
                    DataSourceException.SecurityException("Dranevik needs permission to import readings from Samsung Health")
                )
        } else
            ResponseWrapper.GenericError(
                DataSourceException.SecurityException("Dranevik settings are null. Impossible to check for Samsung Health permissions")
            )
    }

    /**
     * Samsung Health is read whole, so the one page holds every reading and the offset is not used.
     */
    override suspend fun getMeasurementsPage(userId: Long, offset: Int): ResponseWrapper<BasePagingResponse<SaturationMeasurement>> =
        when (val response = getMeasurements(userId)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(BasePagingResponse(response.data.size, response.data))
            is ResponseWrapper.GenericError -> response
            is ResponseWrapper.ServiceError -> response
        }
}
