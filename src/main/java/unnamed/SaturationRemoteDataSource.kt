/*
 * Suspending network calls for saturation samples: one paged read by user id and count, and three
 * writes that each wrap a Boolean result in a ResponseWrapper.
 */
package unnamed

import com.ixtatia.android.io.network.response.ResponseWrapper

interface SaturationRemoteDataSource {
    suspend fun readSamples(userId: Long, count: Int): ResponseWrapper<BasePagingResponse<SaturationMeasurement>>
    suspend fun insertSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean>
    suspend fun removeSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean>
    suspend fun deleteSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean>
}
