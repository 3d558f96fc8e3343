/*
 * Pages a user's temperature measurements for the Paging library, fetching each page from
 * TemperatureDao by offset and limit through AbstractPagingSource.
 */
package unnamed

import android.content.Context
import androidx.paging.PagingState
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.paging.AbstractPagingSource

class TemperaturePagingSource(context: Context, private val userId: Long): AbstractPagingSource<TemperatureMeasurement>(context) {

    private val temperatureDao = TemperatureDao(context)

    override suspend fun fetchPage(offset: Int, limit: Int): List<TemperatureMeasurement> {
        return temperatureDao.getTemperatureMeasurementsPage(userId, offset, limit)
    }

    /**
     * Returning 0 makes every refresh start again from key 0, whatever position had been reached.
     */
    override fun getRefreshKey(state: PagingState<Int, TemperatureMeasurement>): Int? = 0 // always reload

    companion object
}
