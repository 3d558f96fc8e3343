/*
 * Pages one user's glucose measurements from GlucoseDao by page number and load size for
 * AbstractPagingSource.
 */
package unnamed

import android.content.Context
import androidx.paging.PagingState
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.provider.paging.AbstractPagingSource

class GlucosePagingSource(
    context: Context,
    private val userId: Long
) : AbstractPagingSource<GlucoseMeasurement>(context) {

    private val glucoseDao: GlucoseDao = GlucoseDao(context)

    override suspend fun fetchPage(pageNumber: Int, loadSize: Int) =
        glucoseDao.getMeasurementsPage(userId, pageNumber, loadSize)

    /**
     * A refresh always restarts at page 0, whatever the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, GlucoseMeasurement>) = 0

    companion object {
    }
}
