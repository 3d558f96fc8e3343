/*
 * Tracks one user's temperature measurement, read from TemperatureDao with its second argument set
 * to true. It is re-read whenever TemperatureContentHelper's measurements uri for that user
 * changes while observed, and may be null.
 */
package com.ixtatia.android.provider.livedata

import android.content.Context

import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.TemperatureContentHelper
import unnamed.TemperatureMeasurement

class LastTempMeasurementLiveData(context: Context, private val userId: Long)
    : ContentProviderLiveData<TemperatureMeasurement?>(
    context,
    TemperatureContentHelper.measurementsUri(userId)
) {
    private val temperatureDao = TemperatureDao(context)

    override fun fetchData(): TemperatureMeasurement? {
        return temperatureDao.getTemperatureMeasurement(userId, true)
    }
}
