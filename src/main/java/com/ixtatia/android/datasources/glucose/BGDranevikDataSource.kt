package com.ixtatia.android.datasources.glucose

import unnamed.GlucoseMeasurement
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.request.BGRequest
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.BloodGlucoseService

/**
 * Glucose source backed by the Dranevik server; failures of the call are turned into a
 * ResponseWrapper error by apiCallHandler.
 */
class BGDranevikDataSource(
    private val bgService: BloodGlucoseService,
    private val apiCallHandler: ApiCallHandler
) : BGDataSource {

    // The measurement counts as saved when the server returned a non-empty id
    override suspend fun saveOrUpdateMeasurement(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> =
        apiCallHandler.safeApiCall {
            // Field order must match the BGRequest constructor; the tenth argument is always sent
            // as null.
            val request = BGRequest(
                measurement.measureDate, measurement.glucose, measurement.timezone, measurement.longitude,
                measurement.latitude, measurement.deviceId, measurement.note, measurement.source,
                measurement.tag, null, measurement.mealTimeRelation
            )
            val response = bgService.saveBloodGlucoseMeasurement(request)
            response.id.isNotEmpty()
        }

    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<GlucoseMeasurement>> {
        TODO("not implemented")
    }

    override suspend fun deleteMeasurement(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        TODO("not implemented")
    }
}
