package com.ixtatia.android.datasources.temperature

import unnamed.TemperatureMeasurement2
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.TemperatureService

class TemperatureDranevikDataSource(private val temperatureService: TemperatureService, private val apiCallHandler: ApiCallHandler) :
    TemperatureDataSource {
    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<TemperatureMeasurement2>> {
        TODO("not implemented")
    }

    /**
     * Uploads one reading and yields whether the server reported success; failures during the call
     * are handled by the api call handler.
     */
    suspend fun saveMeasurement(measurement: TemperatureMeasurement2): ResponseWrapper<Boolean> {
        return apiCallHandler.safeApiCall {
            // A missing device id is sent as "0", so the request never carries a null device id;
            // the second argument is always null.
            val response = temperatureService.saveTemperatureMeasurement(
                measurement.deviceId ?: "0",
                null,
                measurementDate = measurement.date,
                temperature = measurement.temperature.toString(),
                notes = measurement.note,
                source = measurement.source,
                lat = measurement.latitude,
                lon = measurement.longitude,
                timezone = measurement.timezone,
                tag = measurement.tag
            )
            response.isSuccess
        }
    }
}
