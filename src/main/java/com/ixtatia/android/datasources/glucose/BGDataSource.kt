/*
 * Declares the three suspend operations a glucose store offers (save or update, list by user id,
 * and delete), each answered in a ResponseWrapper.
 */
package com.ixtatia.android.datasources.glucose

import unnamed.GlucoseMeasurement
import com.ixtatia.android.io.network.response.ResponseWrapper

interface BGDataSource {

    suspend fun saveOrUpdateMeasurement(measurement: GlucoseMeasurement): ResponseWrapper<Boolean>

    suspend fun getMeasurements(userId: Long): ResponseWrapper<List<GlucoseMeasurement>>

    suspend fun deleteMeasurement(measurement: GlucoseMeasurement): ResponseWrapper<Boolean>

}
