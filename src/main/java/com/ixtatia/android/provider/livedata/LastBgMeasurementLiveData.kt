/*
 * Supplies one user's latest glucose measurement from GlucoseDao, re-read whenever
 * BloodGlucoseCache's measurements uri for that user changes while observed; the value may be
 * null.
 */
package com.ixtatia.android.provider.livedata

import android.content.Context

import com.ixtatia.android.daos.GlucoseDao
import unnamed.GlucoseMeasurement
import com.ixtatia.android.provider.BloodGlucoseCache

class LastBgMeasurementLiveData(context: Context, userId: Long)
    : ContentProviderLiveData<GlucoseMeasurement?>(context, BloodGlucoseCache.measurementsUri(userId)) {

    private val bgGlucoseDao = GlucoseDao(context)

    private val userId = userId

    override fun fetchData(): GlucoseMeasurement? {
        return bgGlucoseDao.getMeasurement(userId)
    }
}
