/*
 * Loads the claim measurements of one user in the background, giving the base loader that user's
 * claim measurements URI and reading the rows through the DAO with a fixed projection.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.ClaimMeasurementDao
import kotlinx.coroutines.CoroutineScope

class ClaimMeasurementsLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<List<ClaimMeasurement>>(coroutineScope, context, ClaimMeasurementDao.getClaimMeasurementsUri(userId)) {

    override fun loadInBackground(): List<ClaimMeasurement> {

        val projection = ClaimMeasurementDao.MEASUREMENTS_PROJECTION

        // The returned list is exactly what the DAO query gives for this user and projection.
        return ClaimMeasurementDao.getAllClaimMeasurements(
            context,
            userId,
            projection
        )

    }
}
