/*
 * Owns a blood pressure LiveData for one user and hands it out as read-only LiveData, so observers
 * see updates but cannot post values through this getter.
 */
package com.ixtatia.android.provider.livedata.wrapper

import android.content.Context

import androidx.lifecycle.LiveData

import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.livedata.LastBpMeasurementLiveData

class LastBpMeasurementLiveDataWrapper(context: Context, userId: Long) : BaseLiveDataWrapper(context, userId)  {
    private val lastBpMeasurementLiveDataInternal = LastBpMeasurementLiveData(context, userId)
    val lastBpMeasurementLiveData: LiveData<BPMeasurement?>
        get() = lastBpMeasurementLiveDataInternal
}
