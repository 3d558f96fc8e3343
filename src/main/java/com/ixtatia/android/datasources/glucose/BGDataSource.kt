package com.ixtatia.android.datasources.glucose

import com.ixtatia.android.datamodel.BGMeasurement
import com.ixtatia.android.io.network.response.ResponseWrapper

/**
 * Common contract for glucose stores; every result is wrapped in ResponseWrapper so callers check
 * success or error instead of catching.
 */
interface BGDataSource {

    suspend fun saveOrUpdateMeasurement(measurement: BGMeasurement): ResponseWrapper<Boolean>

    suspend fun getMeasurements(userId: Long): ResponseWrapper<List<BGMeasurement>>

    suspend fun deleteMeasurement(measurement: BGMeasurement): ResponseWrapper<Boolean>

}
