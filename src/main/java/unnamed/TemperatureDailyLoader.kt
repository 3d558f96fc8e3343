/*
 * Loads a user's daily temperature summaries from TemperatureDao as a ContentLoader. The loader is
 * set to watch two URIs of that user: the measurements URI and the sync status URI.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.TemperatureContentHelper
import kotlinx.coroutines.CoroutineScope

class TemperatureDailyLoader(
    coroutineScope: CoroutineScope, context: Context, private val userId: Long
) : ContentLoader<List<TemperatureSummary?>>(
    coroutineScope, context, listOf(
        TemperatureContentHelper.measurementsUri(userId),
        TemperatureContentHelper.syncStatusUri(userId)
    )
) {
    /**
     * One DAO per loader, built from the context passed to the constructor.
     */
    private val temperatureDao = TemperatureDao(context)

    /**
     * Called by ContentLoader whenever data is needed. The list type allows null elements.
     */
    override fun loadItems(): List<TemperatureSummary?> {
        // Returns daily measurements for this userId only.
        return temperatureDao.getDailyTemperatureMeasurements(userId)
    }
}
