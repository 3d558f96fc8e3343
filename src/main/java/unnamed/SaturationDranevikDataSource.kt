/*
 * Implements the saturation data source over a remote service. It fetches a user's measurements
 * and the server-side changes as paged results, and saves or deletes single measurements through
 * apiCallHandler.safeApiCall. Each raw service reply goes through j() and a to...Response
 * converter, which turn it into a typed BaseResponse, before the success flag is checked.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.response.SaturationMeasurementsChangeResponse
import com.ixtatia.android.io.network.response.SaturationMeasurementsResponse
import com.ixtatia.android.io.network.response.SaveMeasurementResponse
import com.ixtatia.android.io.network.services.SaturationService

class SaturationDranevikDataSource(
    private val appContext: Context,
    private val saturationService: SaturationService,
    private val apiCallHandler: ApiCallHandler
) : SaturationDataSource {

    override suspend fun getMeasurements(
        userId: Long,
        version: Int
    ): ResponseWrapper<BasePagingResponse<SaturationMeasurementChangeDescriptor>> {
        // These stay empty with a total of zero when the request fails. A failure is therefore
        // returned as an empty successful page, not as an error as in getMeasurementsChanges.
        var measurements: List<SaturationMeasurementChangeDescriptor> = emptyList()
        var totalCount = 0
        val userEmail = UserUtils.getUserEmail(appContext, userId)
        // The version argument is sent as the paging offset, with pages of at most
        // MEASUREMENT_LIMIT rows; for example, version 300 asks for rows 300 to 599.
        val response: BaseResponse<SaturationMeasurementsResponse, List<BaseError>> = saturationService.getMeasurements(
            userEmail,
            limit = MEASUREMENT_LIMIT,
            offset = version
        ).j().toSaturationMeasurementsResponse()
        if (response.isSuccessful) {
            measurements = response.data.measurements
            totalCount = response.data.totalCount
        }
        return ResponseWrapper.Success(
            BasePagingResponse(
                totalCount,
                measurements
            )
        )
    }

    override suspend fun saveMeasurement(measurement: SaturationMeasurement): SaveMeasurementResponse {
        // The first argument and remoteId are sent as null. Saturation and heart rate are sent as
        // text, and a missing heart rate is sent as null.
        return apiCallHandler.safeApiCall {
            saturationService.saveMeasurement(
                null,
                measurement.deviceId,
                measurement.date,
                measurement.saturation.toString(),
                measurement.heartRate?.toString(),
                note = measurement.note,
                latitude = measurement.latitude,
                longitude = measurement.longitude,
                source = measurement.source,
                timezone = measurement.timezone,
                tag = measurement.tag,
                remoteId = null
            )
        }
    }

    override suspend fun storeMeasurement(measurement: SaturationMeasurement): SaveMeasurementResponse {
        // Storing has no local step here; it is the same network save.
        return saveMeasurement(measurement)
    }

    override suspend fun deleteMeasurement(measurement: SaturationMeasurement): BaseResponse<String, List<BaseError>> {
        return apiCallHandler.safeApiCall {
            saturationService.deleteMeasurement(measurement.remoteId).j().toDeleteMeasurementResponse()
        }
    }

    suspend fun getMeasurementsChanges(
        userId: Long,
        since: Long,
        offset: Int
    ): ResponseWrapper<BasePagingResponse<SaturationMeasurementChangeDescriptor>> {
        val measurements = ArrayList<SaturationMeasurementChangeDescriptor>()

        val response: BaseResponse<SaturationMeasurementsChangeResponse, List<BaseError>> =
            saturationService.getMeasurementsChanges(since, offset = offset).j().toSaturationMeasurementsChangeResponse()
        return if (response.isSuccessful) {
            measurements.addAll(response.data.descriptions)
            ResponseWrapper.Success(
                BasePagingResponse(
                    response.data?.totalCount ?: 0,
                    measurements
                )
            )
        } else {
            // A failure becomes a GenericError that carries the service's error list as text, so
            // callers can tell it apart from an empty page.
            ResponseWrapper.GenericError(Exception(response.error.toString()))
        }
    }

    companion object {
        const val MEASUREMENT_LIMIT = 300
    }
}
