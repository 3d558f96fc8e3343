package unnamed

import android.content.Context
import com.ixtatia.android.provider.ClaimMeasurementDao
import kotlinx.coroutines.CoroutineScope

class ClaimMeasurementsLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : ProfileStorage(coroutineScope, context, userId) {

    /**
     * Loads every claim measurement for the user given at construction.
     */
    override fun loadMeasurements(): List<ClaimMeasurement> {

        val projection = ClaimMeasurementDao.MEASUREMENTS_PROJECTION

        return ClaimMeasurementDao.getAllClaimMeasurements(
            context,
            userId,
            projection
        )

    }
}
