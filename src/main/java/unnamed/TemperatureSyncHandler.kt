package unnamed

import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.io.network.response.BaseError

class TemperatureSyncHandler(
    private val temperatureDao: TemperatureDao
) : SyncHandlerBase<TemperatureMeasurement2, SyncRequestData>() {

    override fun handleErrors(
        errorInfo: List<BaseError>,
        error: Throwable?,
        data: SyncRequestData
    ): Boolean {
        // Base handling comes first; when it returns true, nothing below runs.
        if (super.handleErrors(errorInfo, error, data)) {
            return true
        }

        // Code 12 resets the sync status to 0, code 14 with request code 4 deletes the
        // measurement, and any other error shares it; all three paths return false.
        if (hasErrorCode(errorInfo, 12)) {
            temperatureDao.updateTemperatureSyncStatus(data.measurement, 0, data.status)
        } else if (hasErrorCode(errorInfo, 14) && data.code == 4) {
            temperatureDao.removeTemperatureMeasurement(data.measurement)
        } else {
            temperatureDao.shareBgTemperatureMeasurement(data.measurement, data.status)
        }
        return false
    }
}
