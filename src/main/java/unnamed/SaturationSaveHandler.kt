/*
 * Extends BaseSaveHandler's error handling for saturation uploads. When the base handler does not
 * claim the errors, it updates the local measurement through SaturationDao according to the error
 * codes present, then reports the error as not handled.
 */
package unnamed

import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.io.network.response.BaseError

class SaturationSaveHandler(private val saturationDao: SaturationDao) :
    BaseSaveHandler<SaturationMeasurement, SaturationWrapper>() {

    override fun onError(errors: List<BaseError>, thr: Throwable?, data: SaturationWrapper): Boolean {
        // When the base class returns true, no DAO change is made here.
        if (super.onError(errors, thr, data)) return true

        when {
            // Checked first, so error 12 wins when several codes are present.
            errors.hasError(12) -> saturationDao.updateSyncStatus(data.measurement, data.getLocalId(), 0)
            // Error 14 removes the measurement, but only when the sync status is 4; otherwise the
            // else branch runs.
            errors.hasError(14) && data.getSyncStatus() == 4 -> saturationDao.removeMeasurement(data.measurement)
            else -> saturationDao.shareBgMeasurement(data.measurement, data.getLocalId())
        }

        return false
    }
}
