/*
 * Loads, uploads and deletes temperature readings through TemperatureService, running each call's
 * body inside apiCallHandler.safeApiCall so the caller gets a ResponseWrapper. Both list calls
 * share one paging loop: parse the raw body with JSONParser, append its items, and ask again with
 * an offset equal to the items gathered so far until the server's total is reached. Saving writes
 * the server's id back onto the reading and into local storage through TemperatureContentHelper,
 * and deleting sends that remoteId.
 */
package com.ixtatia.android.datasources.temperature

import android.content.Context
import unnamed.SessionHelper
import unnamed.TemperatureDescription
import unnamed.TemperatureMeasurement
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.TemperatureMeasurementsChangeResponse
import com.ixtatia.android.io.network.response.TemperatureMeasurementsResponse
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.TemperatureService
import com.ixtatia.android.provider.TemperatureContentHelper

class TemperatureDranevikDataSource(private val context: Context, private val temperatureService: TemperatureService, private val apiCallHandler: ApiCallHandler) :
    TemperatureDataSource {

    /**
     * Pages through the user's readings and returns them all in server order; the loop ends only
     * when the collected count reaches the reported totalCount.
     */
    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<TemperatureMeasurement>> = apiCallHandler.safeApiCall {
        val models = mutableListOf<TemperatureMeasurement>()
        // The user is looked up locally by id; if none is found the email is null and is still
        // passed to the service.
        val email = SessionHelper.findUser(context, userId)?.email
        var page = 0
        while (true) {
            val data: BaseResponse<TemperatureMeasurementsResponse, List<BaseError>> = JSONParser.parseResponse(
                temperatureService.getMeasurements(email, page = page).string(), TemperatureMeasurementsResponse::class.java)
            // An unsuccessful page throws inside the safeApiCall block, so the partial list built
            // so far is dropped rather than returned.
            if (data.isSuccessful) {
                models.addAll(data.data.measurements)
                // page holds an offset, not a page number: with 50 items per reply and totalCount
                // 120, requests go out with page 0, 50 and 100, and the loop stops once 120 are
                // held.
                page = models.size
                val total = data.data.totalCount
                // A totalCount of zero ends the loop after the first reply.
                if (page >= total) break
            } else throw IllegalStateException("Temperature measurements request was not successful")
        }
        models
    }

    /**
     * The changes since the given time, all pages of them.
     */
    suspend fun getMeasurementsChanges(userId: Long, since: Long): ResponseWrapper<List<TemperatureDescription>> = apiCallHandler.safeApiCall {
        val models = mutableListOf<TemperatureDescription>()
        var page = 0
        while (true) {
            val changes: BaseResponse<TemperatureMeasurementsChangeResponse, List<BaseError>> = JSONParser.parseResponse(
                temperatureService.getMeasurementsChanges(since = since, page = page).string(),
                TemperatureMeasurementsChangeResponse::class.java)
            if (changes.isSuccessful) {
                val desc = changes.data.descriptions
                models.addAll(desc)
                // Same offset paging as getMeasurements, counted over descriptions.
                page = models.size
                if (page >= changes.data.totalCount) break
            } else throw IllegalStateException("Temperature changes request was not successful")
        }
        models
    }

    /**
     * Uploads one reading and yields whether the server reported success; the server's id of the
     * reading, which its delete names, is kept with it. Failures during the call are handled by the
     * api call handler.
     */
    suspend fun saveMeasurement(measurement: TemperatureMeasurement): ResponseWrapper<Boolean> {
        return apiCallHandler.safeApiCall {
            // A missing deviceId is sent as "0", and the temperature is sent as its string form.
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
            // remoteId is stored and the local row updated only when the server returns an id that
            // parses as a Long; otherwise the reading keeps its old remoteId.
            response.data?.id?.toLongOrNull()?.let {
                measurement.remoteId = it
                TemperatureContentHelper.updateMeasurement(context, measurement)
            }
            // The result is the server's success flag, whether or not an id was recorded.
            response.isSuccess
        }
    }

    /**
     * Deletes the reading on the server by its server id; yields whether the server reported success.
     */
    suspend fun deleteMeasurement(measurement: TemperatureMeasurement): ResponseWrapper<Boolean> {
        // remoteId is sent as it stands, without checking that a save recorded it.
        return apiCallHandler.safeApiCall {
            temperatureService.deleteMeasurement(measurement.remoteId).isSuccess
        }
    }
}
