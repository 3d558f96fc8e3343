/*
 * Sends glucose measurement changes to the remote data source and records the outcome locally.
 * Created and updated items both go through saveOrUpdateModel, and deleted items go through
 * delete. After a successful save, the returned id is written onto the measurement's data field.
 * The measurement is then updated in glucoseDao, and its sync status is set to 0 for the item's
 * user. Error wrappers go back to the caller without any local write.
 */
package unnamed

import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.io.network.response.ResponseWrapper

class BGDranevikExportDelegate(
        private val glucoseDao: GlucoseDao,
        private val dranevikDataSource: GlucoseDranevikDataSource
) : ExportManager.ExportDelegate<GlucoseMeasurement, ExportItem> {

    override suspend fun exportDeleted(item: ExportItem): ResponseWrapper<Boolean> {
        return delete(item)
    }

    override suspend fun exportCreated(item: ExportItem): ResponseWrapper<Boolean> {
        return saveOrUpdateModel(item)
    }

    override suspend fun exportUpdated(item: ExportItem): ResponseWrapper<Boolean> {
        return saveOrUpdateModel(item)
    }

    private suspend fun saveOrUpdateModel(item: ExportItem): ResponseWrapper<Boolean> {
        val measurement = item.model
        return when (val responseWrapper = dranevikDataSource.save(measurement)) {
            is ResponseWrapper.Success -> {
                val id = responseWrapper.data
                measurement.data = id
                glucoseDao.updateMeasurement(measurement)
                glucoseDao.updateSyncStatus(measurement, item.userId, 0)
                // The DAO writes above have already run, so an empty id still updates the row, yet
                // the result reports Success(false).
                ResponseWrapper.Success(id.isNotEmpty())
            }
            is ResponseWrapper.ServiceError -> {
                responseWrapper
            }
            is ResponseWrapper.GenericError -> {
                responseWrapper
            }
        }
    }

    private suspend fun delete(item: ExportItem): ResponseWrapper<Boolean> {
        val measurement = item.model
        return when (val responseWrapper = dranevikDataSource.delete(measurement)) {
            is ResponseWrapper.Success -> {
                // Only a remote delete that reports true sets the local sync status to 5. A
                // Success(false) leaves the database untouched.
                if (responseWrapper.data) {
                    glucoseDao.updateSyncStatus(measurement, item.userId, 5)
                }
                ResponseWrapper.Success(responseWrapper.data)
            }
            is ResponseWrapper.ServiceError -> {
                // A new ServiceError is built from the same data and throwable, not the original
                // instance.
                ResponseWrapper.ServiceError(responseWrapper.data, responseWrapper.throwable)
            }
            is ResponseWrapper.GenericError -> {
                responseWrapper
            }
        }
    }
}
