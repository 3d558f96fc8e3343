/*
 * Exports blood glucose measurements to a BGDataSource and records each confirmed result as a sync
 * status in GlucoseDao for the wrapper's destination. Save and update both send the measurement
 * through saveOrUpdateMeasurement and record status 0. Delete calls deleteMeasurement and records
 * status 5. Any response other than Success is returned unchanged and does not change the local
 * status.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.datasources.glucose.BGDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.wrappers.BloodGlucoseWrapper

internal class BGGenericExportDelegate(
    private val glucoseDao: GlucoseDao,
    private val dataSource: BGDataSource
) : ExportManager.ExportDelegate<BloodGlucoseWrapper> {

    override suspend fun saveModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> {
        val measurement = wrapper.bgMeasurement

        return when (val response = dataSource.saveOrUpdateMeasurement(wrapper.bgMeasurement)) {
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

            else -> response
        }
    }

    /**
     * Takes the same path as saveModel, so an edited measurement goes through the same
     * saveOrUpdateMeasurement call and also gets status 0.
     */
    override suspend fun updateModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> {
        val measurement = wrapper.bgMeasurement

        return when (val response = dataSource.saveOrUpdateMeasurement(wrapper.bgMeasurement)) {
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

            else -> response
        }
    }

    override suspend fun deleteModel(wrapper: BloodGlucoseWrapper): ResponseWrapper<Boolean> {
        val measurement = wrapper.bgMeasurement

        // A deletion is recorded with status 5, not 0, and only when the data source returns
        // Success(true). A Success(false) is passed back without a DAO write.
        return when (val response = dataSource.deleteMeasurement(measurement)) {
            is ResponseWrapper.Success -> {
                if (response.data) {
                    glucoseDao.updateSyncStatus(
                        measurement,
                        wrapper.destination,
                        5
                    )
                }
                ResponseWrapper.Success(response.data)
            }

            else -> response
        }
    }
}
