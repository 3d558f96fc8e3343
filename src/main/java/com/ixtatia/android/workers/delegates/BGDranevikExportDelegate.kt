/*
 * Sends a blood glucose measurement to the Dranevik data source and, once the server has accepted
 * it, writes sync status 0 for the wrapper's destination through GlucoseDao. Saving goes through
 * saveOrUpdateModel, which turns the data source's response into a ResponseWrapper<Boolean>.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.wrappers.BloodGlucoseWrapper

internal class BGDranevikExportDelegate(
    private val glucoseDao: GlucoseDao,
    private val dranevikDataSource: BGDranevikDataSource
) : ExportManager.ExportDelegate<BloodGlucoseWrapper> {

    override suspend fun saveModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> =
        saveOrUpdateModel(wrapper)

    override suspend fun updateModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> =
        TODO("not implemented - Dranevik services currently do not support editing measurements")

    override suspend fun deleteModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> =
        TODO("not implemented")

    suspend fun saveOrUpdateModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> {
        val measurement = wrapper.bgMeasurement

        // A Success with true writes the status, while a Success with false is returned without a
        // DAO write. A ServiceError is treated as success only when the first message key says the
        // measurement already exists. A GenericError is returned unchanged.
        return when (val response = dranevikDataSource.saveOrUpdateMeasurement(measurement)) {
            is ResponseWrapper.Success -> {
                if (response.data) {
                    glucoseDao.updateSyncStatus(
                        measurement,
                        wrapper.destination,
                        0
                    )
                }
                ResponseWrapper.Success(response.data)
            }

            is ResponseWrapper.ServiceError -> {
                // A measurement that already exists on the server counts as synced
                if (response.data.first().messageKey == "hysnch.measurement.exists") {
                    // Writes the same status 0 as an accepted save, and the caller gets
                    // Success(true) instead of an error.
                    glucoseDao.updateSyncStatus(
                        measurement,
                        wrapper.destination,
                        0
                    )
                    ResponseWrapper.Success(true)
                } else {
                    // Other service errors are rebuilt with their original messages and throwable.
                    ResponseWrapper.ServiceError(response.data, response.throwable)
                }
            }

            is ResponseWrapper.GenericError -> response
        }
    }
}
