/*
 * Passes the user's claim-measurement URI to AnnotationLoader and, on each background load, reads
 * that user's recent guest measurements through ClaimMeasurementDao.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.ClaimMeasurementDao
import kotlinx.coroutines.CoroutineScope

class ClaimsLoader(coroutineScope: CoroutineScope, context: Context, private val userId: Long)
    : AnnotationLoader<List<ClaimMeasurement>>(coroutineScope, context, ClaimMeasurementDao.getClaimMeasurementsUri(userId)) {

    override fun loadInBackground(): List<ClaimMeasurement> {
        return ClaimMeasurementDao.getRecentGuestMeasurements(context, userId)
    }
}
