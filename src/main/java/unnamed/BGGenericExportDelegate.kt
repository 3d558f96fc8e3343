/*
 * Sends glucose measurements to a remote data source and, when the call returns Success with true,
 * writes a sync status for that measurement and user into the local DAO. Success with false comes
 * back as Success(false) and leaves the DAO untouched. Any non-Success wrapper is returned as is.
 */
package unnamed

import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.io.network.response.ResponseWrapper

class BGGenericExportDelegate(
    private val glucoseDao: GlucoseDao,
    private val dataSource: SyncRemoteDataSource<Boolean>
) : ExportManager.ExportDelegate<GlucoseMeasurement, GlucoseModel> {

    override suspend fun deleteModel(model: GlucoseModel): ResponseWrapper<Boolean> {
        val measurement = model.measurement
        val responseWrapper = dataSource.delete(measurement)
        if (responseWrapper is ResponseWrapper.Success) {
            val result = responseWrapper.data
            if (result) {
                // Status 5 is written only after the remote delete reports true.
                glucoseDao.updateSyncStatus(measurement, model.userId, 5)
            }
            // A new Success is built around the same boolean, so callers see false results as well
            // as true ones.
            return ResponseWrapper.Success(result)
        } else {
            return responseWrapper
        }
    }

    override suspend fun saveModel(model: GlucoseModel): ResponseWrapper<Boolean> {
        val measurement = model.measurement
        val responseWrapper = dataSource.save(model.measurement)
        if (responseWrapper is ResponseWrapper.Success) {
            val result = responseWrapper.data
            if (result) {
                // Status 0 is written only after the remote save reports true.
                glucoseDao.updateSyncStatus(measurement, model.userId, 0)
            }
            return ResponseWrapper.Success(result)
        } else {
            return responseWrapper
        }
    }

    override suspend fun updateModel(model: GlucoseModel): ResponseWrapper<Boolean>  {
        val measurement = model.measurement
        // Updates use dataSource.save, the same call as saveModel, and set the same status 0.
        val responseWrapper = dataSource.save(model.measurement)
        if (responseWrapper is ResponseWrapper.Success) {
            val result = responseWrapper.data
            if (result) {
                glucoseDao.updateSyncStatus(measurement, model.userId, 0)
            }
            return ResponseWrapper.Success(result)
        } else {
            return responseWrapper
        }
    }
}
