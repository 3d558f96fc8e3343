/*
 * Declares one suspending call per page: each returns a wrapped page of one user's measurements,
 * starting at the given offset.
 */
package unnamed

import com.ixtatia.android.io.network.response.ResponseWrapper

/**
 * A source the SpO2 import reads measurements of type T from, a page at a time from an offset. C
 * is the source's own record type; the import does not read it.
 */
interface MeasurementSource<T, C> {
    suspend fun getMeasurementsPage(userId: Long, offset: Int): ResponseWrapper<BasePagingResponse<T>>
}
