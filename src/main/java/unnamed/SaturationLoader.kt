/*
 * Loads one user's saturation history through SaturationDao, sorted by measure_date ascending. It
 * runs inside a ContentLoader that is given this user's measurements and sync status URIs.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.provider.SaturationContentHelper
import kotlinx.coroutines.CoroutineScope

class SaturationLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : ContentLoader<List<SaturationMeasurement>>(
    coroutineScope, context, listOf(
        SaturationContentHelper.measurementsUri(userId),
        SaturationContentHelper.syncStatusUri(
            userId
        )
    )
) {

    private val dao: SaturationDao = SaturationDao(context)

    override fun loadItems(): List<SaturationMeasurement> {
        return dao.getMeasurementsHistory(userId, "measure_date ASC")
    }

}
