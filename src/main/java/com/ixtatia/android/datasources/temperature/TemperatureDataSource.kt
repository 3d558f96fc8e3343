/*
 * Declares one suspend call that returns a user's temperature readings wrapped in a
 * ResponseWrapper.
 */
package com.ixtatia.android.datasources.temperature

import unnamed.TemperatureMeasurement
import com.ixtatia.android.io.network.response.ResponseWrapper

interface TemperatureDataSource {
    suspend fun getMeasurements(userId: Long): ResponseWrapper<List<TemperatureMeasurement>>
}
