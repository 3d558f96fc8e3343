/*
 * Remote operations on glucose measurements: fetch a list for a timestamp, save one, or delete
 * one, each returned inside a ResponseWrapper.
 */
package unnamed

import com.ixtatia.android.io.network.response.ResponseWrapper

interface SyncRemoteDataSource<SAVE_RESPONSE> {
    suspend fun fetchList(timestamp: Long): ResponseWrapper<List<GlucoseMeasurement>>
    suspend fun save(entity: GlucoseMeasurement): ResponseWrapper<SAVE_RESPONSE>
    suspend fun delete(entity: GlucoseMeasurement): ResponseWrapper<Boolean>
}
