package com.ixtatia.android.datasources.saturation

import unnamed.SaturationMeasurement
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.SaturationService

/**
 * Saturation source backed by the Dranevik server; saveMeasurement is not part of
 * SaturationDataSource, so callers need this type.
 */
class SaturationDranevikDataSource(
    private val saturationService: SaturationService,
    private val apiCallHandler: ApiCallHandler
) : SaturationDataSource {

    suspend fun saveMeasurement(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        apiCallHandler.safeApiCall {
            // A null deviceId is sent as "0", and a null heart rate stays null rather than
            // becoming a string.
            val response = saturationService.saveSaturationMeasurement(
                measurement.deviceId ?: "0", null, measurement.date, measurement.saturation.toString(),
                measurement.heartRate?.toString(), null, measurement.note, measurement.latitude,
                measurement.longitude, measurement.source, measurement.timezone, measurement.tag, null
            )
            response.isSuccess
        }

    /**
     * Calling this throws NotImplementedError.
     */
    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<SaturationMeasurement>> {
        TODO("not implemented")
    }
}
