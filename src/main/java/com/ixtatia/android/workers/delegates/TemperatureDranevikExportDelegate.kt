/*
 * Sends temperature readings to the Dranevik data source for the export manager and mirrors each
 * server result into the local DAO. A delete removes the local row only when the server returns
 * Success with true. A save writes sync status 0 for the wrapper's destination on Success(true),
 * and also on a "measurement exists" service error, which it reports as Success(true). Generic
 * errors pass through unchanged, and update is not supported.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.TemperatureDao
import unnamed.TemperatureMeasurement
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.wrappers.TemperatureWrapper

internal class TemperatureDranevikExportDelegate(
    private val dao: TemperatureDao,
    private val dranevikDataSource: TemperatureDranevikDataSource
) : ExportManager.ExportDelegate<TemperatureWrapper> {

    /**
     * The server deletes the reading by its server id; once it has, the local row is removed.
     */
    override suspend fun deleteModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> {
        val response = dranevikDataSource.deleteMeasurement(wrapper.measurement)
        // A Success carrying false, or any error, leaves the local row in place; the response goes
        // back to the caller unchanged in every case.
        if (response is ResponseWrapper.Success && response.data) {
            dao.removeTemperatureMeasurement(wrapper.measurement)
        }
        return response
    }

    /**
     * Both the export manager's save path and any future update path are meant to share this
     * helper.
     */
    override suspend fun saveModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> = saveOrUpdateModel(wrapper)

    override suspend fun updateModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> {
        // TODO: not implemented - dranevik services currently do not support editing temperature measurements
        TODO("not implemented - Dranevik services currently do not support editing measurements")
    }

    private suspend fun saveOrUpdateModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> {
        val measurement: TemperatureMeasurement = wrapper.measurement
        return when (val response = dranevikDataSource.saveMeasurement(measurement)) {
            is ResponseWrapper.Success -> {
                // Success(false) returns false and leaves the sync status untouched.
                if (response.data) {
                    // Status 0 is written only for the wrapper's destination index; other
                    // destinations keep their own status.
                    dao.updateTemperatureSyncStatus(
                        measurement = measurement,
                        sourceIndex = wrapper.destination,
                        status = 0
                    )
                }
                ResponseWrapper.Success(response.data)
            }
            is ResponseWrapper.ServiceError -> {
                // A measurement already stored on the server counts as synced
                if (response.data.first().messageKey == "hysnch.measurement.exists") {
                    dao.updateTemperatureSyncStatus(
                        measurement = measurement,
                        sourceIndex = wrapper.destination,
                        status = 0
                    )
                    ResponseWrapper.Success(true)
                } else {
                    // Any other service error is rebuilt with the same error list and throwable.
                    ResponseWrapper.ServiceError(response.data, response.throwable)
                }
            }
            is ResponseWrapper.GenericError -> {
                response
            }
        }
    }
}
