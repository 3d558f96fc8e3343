/*
 * Gives AnnotationLoader this user's measurements URI. The background load returns the DAO's
 * latest weight measurement for the user, or null.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.WeightDao
import com.ixtatia.android.provider.WeightMeasurementsProvider
import kotlinx.coroutines.CoroutineScope

class WeightLoader(
    coroutineScope: CoroutineScope, context: Context, private val userId: Long
) : AnnotationLoader<Measurement>(
    coroutineScope, context, WeightMeasurementsProvider.buildMeasurementsUri(userId)
) {
    private val weightDao: WeightDao = WeightDao(context)
    override fun loadInBackground(): Measurement? = weightDao.getLatestMeasurement(userId)
}
