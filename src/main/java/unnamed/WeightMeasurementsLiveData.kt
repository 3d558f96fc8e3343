/*
 * Loads a user's daily weight measurements through AnnotationLoader, with the provider's
 * measurements URI built from that user id.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.WeightDao
import com.ixtatia.android.provider.WeightMeasurementsProvider
import kotlinx.coroutines.CoroutineScope

class WeightMeasurementsLiveData(coroutineScope: CoroutineScope, context: Context, private val userId: Long) : AnnotationLoader<List<Measurement>>(
        coroutineScope,
        context,
        WeightMeasurementsProvider.buildMeasurementsUri(userId)
) {

    private val weightDao = WeightDao(context)

    /**
     * Uses the same userId the URI was built from.
     */
    override fun loadInBackground() = weightDao.getDailyMeasurements(userId)
}
