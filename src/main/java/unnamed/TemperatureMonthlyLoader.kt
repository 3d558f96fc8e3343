/*
 * Subclasses ContentLoader with the user's measurements and sync status URIs as the content to
 * watch. Each load is answered with the DAO's monthly query for the same user id.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.TemperatureContentHelper
import kotlinx.coroutines.CoroutineScope

/**
 * A user's monthly temperature summaries (lowest, highest and count per month), loaded again when
 * the user's readings or their sync status change.
 */
class TemperatureMonthlyLoader(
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
     * Runs the query each time ContentLoader asks for data. The list type allows null elements.
     */
    override fun loadItems(): List<TemperatureSummary?> = temperatureDao.getMonthlyTemperatureMeasurements(userId)
}
