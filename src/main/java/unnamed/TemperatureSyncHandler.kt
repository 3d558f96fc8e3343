/*
 * Handles temperature export errors: it retries when the base handler says so, and otherwise
 * resolves the measurement locally through the DAO.
 */
package unnamed

import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.workers.wrappers.TemperatureWrapper

class TemperatureSyncHandler(
    private val temperatureDao: TemperatureDao
) : ExportErrorHandler<TemperatureMeasurement, TemperatureWrapper>() {

    override fun shouldRetry(
        errorInfo: List<BaseError>,
        error: Throwable?,
        data: TemperatureWrapper
    ): Boolean {
        if (super.shouldRetry(errorInfo, error, data)) {
            return true
        }

        // If the measurement already exists, its sync status for this destination is set to 0.
        if (errorInfo.containsErrorId(ApiErrorCodes.MEASUREMENT_EXISTS)) {
            temperatureDao.updateTemperatureSyncStatus(data.measurement, 0, data.destination)
        } else if (errorInfo.containsErrorId(ApiErrorCodes.NOT_FOUND) && data.syncStatus == 4) {
            temperatureDao.removeTemperatureMeasurement(data.measurement)
        } else {
            temperatureDao.shareBgTemperatureMeasurement(data.measurement, data.destination)
        }
        // Once a local action has run, the export is not retried.
        return false
    }
}
