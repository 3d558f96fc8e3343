/*
 * Exports saturation measurements to Google Fit for ExportManager: save and update both insert the
 * sample, and delete removes it. After each call the local sync status for the wrapper's
 * destination is set, 0 after a write and 5 after a removal, but only on success.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.wrappers.SaturationWrapper

/**
 * Writes saturation measurements to Google Fit and removes them there, recording the sync status
 * for this destination as the glucose delegate does.
 */
internal class SaturationGoogleFitDelegate(
    private val dao: SaturationDao,
    private val dataSource: SaturationGoogleFitDataSource
) : ExportManager.ExportDelegate<SaturationWrapper> {

    override suspend fun saveModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> =
        record(wrapper, dataSource.insertSample(wrapper.measurement), 0)

    override suspend fun updateModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> =
        record(wrapper, dataSource.insertSample(wrapper.measurement), 0)

    override suspend fun deleteModel(wrapper: SaturationWrapper): ResponseWrapper<Boolean> =
        record(wrapper, dataSource.removeSample(wrapper.measurement), 5)

    private fun record(wrapper: SaturationWrapper, response: ResponseWrapper<Boolean>, syncStatus: Int): ResponseWrapper<Boolean> {
        // A failure, or a Success carrying false, leaves the stored status untouched; the response
        // goes back to the caller as received.
        if (response is ResponseWrapper.Success && response.data) {
            dao.updateSyncStatus(wrapper.measurement, wrapper.destination, syncStatus)
        }
        return response
    }
}
