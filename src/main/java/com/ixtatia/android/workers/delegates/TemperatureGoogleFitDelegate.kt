/*
 * Exports temperature measurements to Google Fit for ExportManager: save and update both call
 * saveMeasurement, and delete calls deleteMeasurement. The stored sync status for the wrapper's
 * destination becomes 0 after a save and 5 after a delete, set only when the call succeeds with
 * true.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.wrappers.TemperatureWrapper

/**
 * Writes temperature measurements to Google Fit and removes them there, recording the sync status
 * for this destination as the saturation delegate does.
 */
internal class TemperatureGoogleFitDelegate(
    private val dao: TemperatureDao,
    private val dataSource: TemperatureGoogleFitDataSource
) : ExportManager.ExportDelegate<TemperatureWrapper> {

    override suspend fun saveModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> =
        record(wrapper, dataSource.saveMeasurement(wrapper.measurement), 0)

    override suspend fun updateModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> =
        record(wrapper, dataSource.saveMeasurement(wrapper.measurement), 0)

    override suspend fun deleteModel(wrapper: TemperatureWrapper): ResponseWrapper<Boolean> =
        record(wrapper, dataSource.deleteMeasurement(wrapper.measurement), 5)

    private fun record(wrapper: TemperatureWrapper, response: ResponseWrapper<Boolean>, syncStatus: Int): ResponseWrapper<Boolean> {
        // Anything else, an error or a false result, leaves the status as it was, and the response
        // is returned unchanged.
        if (response is ResponseWrapper.Success && response.data) {
            dao.updateTemperatureSyncStatus(wrapper.measurement, wrapper.destination, syncStatus)
        }
        return response
    }
}
