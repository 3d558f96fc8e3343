package unnamed

import android.content.Context
import com.ixtatia.android.provider.ClaimMeasurementDao

class ClaimsLoader(coroutineScope: CoroutineScope, context: Context, private val userId: Long)
    : ProfileStorage<List<ClaimMeasurement>>(coroutineScope, context, userId) {

    /**
     * Returns only the claims for the user this loader was built for.
     */
    override fun loadClaims(): List<ClaimMeasurement> {
        return ClaimMeasurementDao.getClaimsForDashboard(context, userId)
    }
}
