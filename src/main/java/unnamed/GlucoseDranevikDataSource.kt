package unnamed

import com.ixtatia.android.io.network.request.BGRequest
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.response.wrapToLocal
import com.ixtatia.android.io.network.services.BloodGlucoseService

class GlucoseDranevikDataSource(
        private val bgService: BloodGlucoseService,
        private val apiCallHandler: ApiCallHandler
) : SyncRemoteDataSource {
    /**
     * Pages by the number of items the server has returned, so the loop runs until that count
     * reaches the server's total.
     */
    override suspend fun fetchList(fromDateMillis: Long): ResponseWrapper<List<GlucoseMeasurement>> {
        val result = mutableListOf<GlucoseMeasurement>()
        var total: Int
        var offset = 0
        do {
            val response = bgService.getMeasurements(offset = offset)
            total = response.count
            offset += response.data.size
            // Deleted entries are dropped from the result, while the offset sent next still
            // counts them, as the server's total does.
            response.data
                    .filter { !it.deleted }
                    .map { it.wrapToLocal(fromDateMillis) }
                    .run { result.addAll(this) }
        } while (offset < total)

        return ResponseWrapper.Success(result)
    }

    override suspend fun delete(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        // A measurement without a server id was never uploaded, so there is nothing remote to
        // delete and it counts as done.
        val dranevikId = measurement.id ?: return ResponseWrapper.Success(true)

        return apiCallHandler {
            bgService.deleteBloodGlucoseMeasurement(dranevikId)
            true
        }
    }

    /**
     * The result is the id the server gives the saved measurement.
     */
    override suspend fun save(measurement: GlucoseMeasurement): ResponseWrapper<String> = apiCallHandler {
        val sync = BGRequest(
                measurement.timestamp,
                measurement.glucose,
                measurement.unit,
                measurement.meal,
                measurement.comment,
                measurement.tag,
                measurement.type,
                measurement.source,
                measurement.device,
                null,
                measurement.note
        )

        bgService.saveBloodGlucoseMeasurement(sync).id
    }
}
