/*
 * Exports TemperatureMeasurement changes to the Dranevik data source and mirrors the outcome in
 * the local TemperatureDao. exportCreated goes through saveOrUpdateModel, which saves remotely
 * and, on success, stores the returned remote id and the sync status. exportDeleted calls the
 * remote side only for measurements that have a remote id, then removes the local row. Service and
 * generic errors pass through unchanged, and any other response variant becomes a GenericError.
 */
package unnamed

import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.response.SaveMeasurementResponse

class TemperatureDranevikExportDelegate (
    private val dao: TemperatureDao,
    private val dranevikDataSource: TemperatureDranevikDataSource
) : ExportDelegate<TemperatureMeasurement, ExportModel> {

    override suspend fun exportDeleted(exportModel: ExportModel): ResponseWrapper<Boolean> {
        val temp: TemperatureMeasurement = exportModel.getT()
        // Never uploaded, so only the local copy has to be removed
        if (temp.bORemoteId == null) {
            dao.removeTemperatureMeasurement(temp)
            return ResponseWrapper.Success(true)
        }
        // Reached only for measurements that have a remote id; the local row is removed only when
        // the remote response itself reports success.
        val deleteMeasurementResponse = dranevikDataSource.delete(temp)
        return when (deleteMeasurementResponse) {
            is ResponseWrapper.Success -> {
                if (deleteMeasurementResponse.data.isSuccessful) {
                    dao.removeTemperatureMeasurement(temp)
                }
                ResponseWrapper.Success(true)
            }
            is ResponseWrapper.ServiceError, is ResponseWrapper.GenericError -> deleteMeasurementResponse
            else -> ResponseWrapper.GenericError(IllegalStateException("Unexpected delete response: $deleteMeasurementResponse"))
        }
    }

    override suspend fun exportCreated(exportModel: ExportModel): ResponseWrapper<Boolean> {
        return saveOrUpdateModel(exportModel)
    }

    private suspend fun saveOrUpdateModel(exportModel: ExportModel): ResponseWrapper<Boolean> {
        val temp: TemperatureMeasurement = exportModel.getT()
        val saveMeasurementResponse = dranevikDataSource.save(temp)
        return when (saveMeasurementResponse) {
            is ResponseWrapper.Success -> {
                val response: SaveMeasurementResponse = saveMeasurementResponse.data
                if (response.isSuccess) {
                    // Only the first returned entry is used: an empty list leaves bORemoteId null,
                    // and a list like [id 42, id 43] stores 42.
                    val firstResponse = response.data.firstOrNull()
                    temp.bORemoteId = firstResponse?.id
                    // The row is rewritten with the new bORemoteId before the sync status of this
                    // export is written.
                    dao.updateTemperatureMeasurement(temp)
                    dao.updateTemperatureSyncStatus(temp, exportModel.getSyncStatus(), 0)
                }
                // A rejected save with isSuccess false writes nothing locally and returns
                // Success(false), so callers must check the value and not just the wrapper type.
                ResponseWrapper.Success(response.isSuccess)
            }
            is ResponseWrapper.ServiceError, is ResponseWrapper.GenericError -> saveMeasurementResponse
            else -> ResponseWrapper.GenericError(IllegalStateException("Unexpected save response: $saveMeasurementResponse"))
        }
    }

    override suspend fun exportUpdated(exportModel: ExportModel): ResponseWrapper<Boolean> {
        TODO("not implemented - Dranevik services currently do not support editing measurements")
    }
}
