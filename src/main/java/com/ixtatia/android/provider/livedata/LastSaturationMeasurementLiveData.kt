/*
 * Tracks one user's last saturation measurement. The base class re-reads it from SaturationDao
 * whenever SaturationContentHelper's measurements uri for that user changes while observed, and it
 * may be null.
 */
package com.ixtatia.android.provider.livedata

import android.content.Context

import com.ixtatia.android.daos.SaturationDao
import unnamed.SaturationMeasurement
import com.ixtatia.android.provider.SaturationContentHelper

class LastSaturationMeasurementLiveData(context: Context, private val userId: Long)
    : ContentProviderLiveData<SaturationMeasurement?>(
        context, SaturationContentHelper.measurementsUri(userId)
) {
    private val saturationDao = SaturationDao(context)

    override fun fetchData(): SaturationMeasurement? {
        return saturationDao.getLastMeasurement(userId)
    }
}
