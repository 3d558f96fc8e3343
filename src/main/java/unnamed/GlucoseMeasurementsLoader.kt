/*
 * Loads one user's glucose measurement through GlucoseDao on the loader's background path. The
 * base loader is given that user's BloodGlucoseCache measurements URI, and the result may be null.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.provider.BloodGlucoseCache
import kotlinx.coroutines.CoroutineScope

class GlucoseMeasurementsLoader(
    scope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<GlucoseMeasurement>(
    scope,
    context,
    BloodGlucoseCache.measurementsUri(userId)
) {

    private val glucoseDao = GlucoseDao(context)

    override fun loadInBackground(): GlucoseMeasurement? {
        return glucoseDao.getMeasurement(userId)
    }
}
