/*
 * Owns a saturation LiveData for one user. The getter returns the concrete
 * LastSaturationMeasurementLiveData, so callers can also reach its MutableLiveData setters.
 */
package com.ixtatia.android.provider.livedata.wrapper

import android.content.Context

import com.ixtatia.android.provider.livedata.LastSaturationMeasurementLiveData

class LastSaturationMeasurementLiveDataWrapper(context: Context, userId: Long) : BaseLiveDataWrapper(context, userId) {
    private val saturationMeasurementLiveDataInternal = LastSaturationMeasurementLiveData(context, userId)
    val saturationMeasurementLiveData: LastSaturationMeasurementLiveData
        get() = saturationMeasurementLiveDataInternal
}
