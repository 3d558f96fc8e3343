/*
 * Supplies one user's last blood pressure measurement through MeasurementHelper.BloodPressure. It
 * is refetched each time that helper's measurements uri for the user changes while observed, and
 * may be null.
 */
package com.ixtatia.android.provider.livedata

import android.content.Context

import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper

class LastBpMeasurementLiveData(private val context: Context, private val userId: Long)
    : ContentProviderLiveData<BPMeasurement?>(
        context,
        MeasurementHelper.BloodPressure.buildMeasurementsUri(userId)
        ) {
    override fun fetchData(): BPMeasurement? {
        return MeasurementHelper.BloodPressure.getLastMeasurement(context, userId)
    }
}
