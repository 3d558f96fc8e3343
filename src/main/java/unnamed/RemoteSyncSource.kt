/*
 * Suspending remote operations for saturation measurements: a paged fetch per user, plus save,
 * update and remove. Each result is wrapped in ResponseWrapper, and the caller chooses the
 * response types.
 */
package unnamed

import com.ixtatia.android.io.network.response.ResponseWrapper
import java.io.IOException

interface RemoteSyncSource<SaveResponse, RemoveResponse> {
    @Throws(IOException::class)
    suspend fun fetchPage(userId: Long, page: Int): ResponseWrapper<BasePagingResponse<SaturationMeasurement>>

    suspend fun save(measurement: SaturationMeasurement): ResponseWrapper<out SaveResponse>

    suspend fun update(measurement: SaturationMeasurement): ResponseWrapper<out SaveResponse>

    suspend fun remove(measurement: SaturationMeasurement): ResponseWrapper<out RemoveResponse>
}
