/*
 * Talks to the saturation server: it uploads one reading, and it fetches readings and change
 * descriptors a page at a time, parsing each raw body with JSONParser into a BaseResponse. Only
 * saveMeasurement goes through apiCallHandler.safeApiCall, so anything thrown by the service or
 * the parser in the two paging calls reaches their caller. After a save, the server id is written
 * back to the local row through SaturationContentHelper. Reading pages ask for MEASUREMENT_LIMIT
 * items at a given offset, while the changes call passes no limit.
 */
package com.ixtatia.android.datasources.saturation

import android.content.Context
import unnamed.SaturationMeasurement
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.response.SaturationMeasurementsChangeResponse
import com.ixtatia.android.io.network.response.SaturationMeasurementsResponse
import com.ixtatia.android.io.network.services.SaturationService
import com.ixtatia.android.provider.SaturationContentHelper
import unnamed.BasePagingResponse
import unnamed.SaturationMeasurementChangeDescriptor
import unnamed.MeasurementSource
import unnamed.SessionHelper

/**
 * Saturation source backed by the Dranevik server; saveMeasurement is not part of
 * SaturationDataSource, so callers need this type.
 */
class SaturationDranevikDataSource(
    private val appContext: Context,
    private val saturationService: SaturationService,
    private val apiCallHandler: ApiCallHandler
) : SaturationDataSource, MeasurementSource<SaturationMeasurement, SaturationMeasurementChangeDescriptor> {

    /**
     * The local row is only updated when the response id parses as a Long. For example, "42" sets
     * remoteId to 42, while "abc" or a missing id leaves the measurement as it was.
     */
    suspend fun saveMeasurement(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        apiCallHandler.safeApiCall {
            // A null deviceId is sent as "0", saturation and heart rate go as strings, and a null
            // heart rate stays null.
            val response = saturationService.saveSaturationMeasurement(
                measurement.deviceId ?: "0", null, measurement.date, measurement.saturation.toString(),
                measurement.heartRate?.toString(), null, measurement.note, measurement.latitude,
                measurement.longitude, measurement.source, measurement.timezone, measurement.tag, null
            )
            // The server's id of the reading is kept with it, so the cloud's changes list shows it as held.
            response.data?.id?.toLongOrNull()?.let {
                // remoteId is set on the caller's own object before it is written locally, so the
                // caller sees the new id too.
                measurement.remoteId = it
                SaturationContentHelper.updateMeasurement(appContext, measurement)
            }
            // isSuccess is returned even when no id was stored, so true does not promise that the
            // local row was updated.
            response.isSuccess
        }

    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<SaturationMeasurement>> {
        TODO("not implemented")
    }

    override suspend fun getMeasurementsPage(
        userId: Long,
        offset: Int
    ): ResponseWrapper<BasePagingResponse<SaturationMeasurement>> {
        // A failed response is returned as GenericError, so callers don't take it for an empty page.
        var measurements: List<SaturationMeasurement> = emptyList()
        var totalCount = 0
        // A user who is not found gives a null email, which is still passed to the service.
        val userEmail = SessionHelper.findUser(appContext, userId)?.email
        val response: BaseResponse<SaturationMeasurementsResponse, List<BaseError>> = JSONParser.parseResponse(
            saturationService.getMeasurements(userEmail, limit = MEASUREMENT_LIMIT, offset = offset).string(),
            SaturationMeasurementsResponse::class.java
        )
        if (response.isSuccessful) {
            // totalCount is the server's count of all readings, not the size of this page. With
            // the limit of 300, a total of 750 would be read at offsets 0, 300 and 600.
            measurements = response.data.measurements
            totalCount = response.data.totalCount
        } else return ResponseWrapper.GenericError(Exception(response.error.toString()))
        return ResponseWrapper.Success(BasePagingResponse(totalCount, measurements))
    }

    /**
     * As in getMeasurementsPage, a failed response here is returned as GenericError instead of an
     * empty page.
     */
    suspend fun getMeasurementsChanges(
        userId: Long,
        since: Long,
        offset: Int
    ): ResponseWrapper<BasePagingResponse<SaturationMeasurementChangeDescriptor>> {
        val measurements = ArrayList<SaturationMeasurementChangeDescriptor>()

        val response: BaseResponse<SaturationMeasurementsChangeResponse, List<BaseError>> = JSONParser.parseResponse(
            saturationService.getMeasurementsChanges(since, offset = offset).string(),
            SaturationMeasurementsChangeResponse::class.java
        )
        return if (response.isSuccessful) {
            measurements.addAll(response.data.descriptions)
            ResponseWrapper.Success(BasePagingResponse(response.data?.totalCount ?: 0, measurements))
        } else {
            ResponseWrapper.GenericError(Exception(response.error.toString()))
        }
    }

    companion object {
        /**
         * Page size sent to the server by getMeasurementsPage.
         */
        const val MEASUREMENT_LIMIT = 300
    }
}
