/*
 * Saves saturation measurements through the Dranevik data source and, once the service accepts
 * one, marks it synced in the DAO for the wrapper's destination. A service error saying the
 * measurement already exists is turned into a success as well.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.wrappers.SaturationWrapper

internal class SaturationDranevikExportDelegate(
    private val dao: SaturationDao,
    private val dranevikDataSource: SaturationDranevikDataSource
) : ExportManager.ExportDelegate<SaturationWrapper> {
    override suspend fun deleteModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> {
        TODO("not implemented")
    }

    /**
     * Save is handled by saveOrUpdateModel, which only calls saveMeasurement.
     */
    override suspend fun saveModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> {
        return saveOrUpdateModel(wrapper)
    }

    override suspend fun updateModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> {
        TODO("not implemented - Dranevik services currently do not support editing measurements")
    }

    suspend fun saveOrUpdateModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> {
        val measurement = wrapper.measurement
        return when (val response = dranevikDataSource.saveMeasurement(measurement)) {
            is ResponseWrapper.Success -> {
                // A Success carrying false is returned unchanged and leaves the stored sync status
                // as it was, so the measurement stays pending.
                if (response.data) {
                    // Sync status 0 marks the measurement as synced
                    dao.updateSyncStatus(measurement, wrapper.destination, 0)
                }
                return ResponseWrapper.Success(response.data)
            }
            is ResponseWrapper.ServiceError -> {
                // Only the first message key of the service error is checked.
                val code = response.data.first().messageKey
                // A measurement the service reports as already present is marked synced and
                // returned as Success(true), so ExportManager logs it as completed rather than
                // passing it to the retry handler.
                if (code == "hysnch.measurement.exists") {
                    dao.updateSyncStatus(measurement, wrapper.destination, 0)
                    ResponseWrapper.Success(true)
                } else {
                    // Any other service error is rebuilt with the same payload and throwable and
                    // reaches ExportManager's ServiceError branch.
                    ResponseWrapper.ServiceError(response.data, response.throwable)
                }
            }
            is ResponseWrapper.GenericError -> response
        }
    }
}
