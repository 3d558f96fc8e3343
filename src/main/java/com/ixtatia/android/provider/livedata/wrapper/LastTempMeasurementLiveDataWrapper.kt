/*
 * Owns one user's temperature LiveData and returns it as its concrete type, which leaves
 * MutableLiveData methods reachable to callers.
 */
package com.ixtatia.android.provider.livedata.wrapper

import android.content.Context

import com.ixtatia.android.provider.livedata.LastTempMeasurementLiveData

class LastTempMeasurementLiveDataWrapper(context: Context, userId: Long) : BaseLiveDataWrapper(context, userId) {
    private val lastTempMeasurementLiveDataInternal = LastTempMeasurementLiveData(context, userId)
    val lastTempMeasurementLiveData: LastTempMeasurementLiveData
        get() = lastTempMeasurementLiveDataInternal
}
