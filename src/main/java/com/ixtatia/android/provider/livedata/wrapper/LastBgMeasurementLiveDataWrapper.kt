/*
 * Owns a glucose LiveData for one user and exposes it typed as read-only LiveData, so callers can
 * observe updates but cannot post values through this property.
 */
package com.ixtatia.android.provider.livedata.wrapper

import android.content.Context

import androidx.lifecycle.LiveData

import unnamed.GlucoseMeasurement
import com.ixtatia.android.provider.livedata.LastBgMeasurementLiveData

class LastBgMeasurementLiveDataWrapper(context: Context, userId: Long) : BaseLiveDataWrapper(context, userId)  {
    private val lastBgMeasurementLiveDataInternal = LastBgMeasurementLiveData(context, userId)
    val lastBgMeasurementLiveData: LiveData<GlucoseMeasurement?>
        get() = lastBgMeasurementLiveDataInternal
}
