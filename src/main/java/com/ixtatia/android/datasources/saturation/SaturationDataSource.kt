/*
 * Declares one suspend call that lists a user's saturation readings, wrapped in a ResponseWrapper.
 */
package com.ixtatia.android.datasources.saturation

import unnamed.SaturationMeasurement
import com.ixtatia.android.io.network.response.ResponseWrapper

interface SaturationDataSource {
    suspend fun getMeasurements(userId: Long): ResponseWrapper<List<SaturationMeasurement>>
}
