package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.MeasurementProvider
import unnamed.BloodPressureRecord

/**
 * Blocking reads on the caller's thread.
 */
class MeasurementDao(private val context: Context) {


    fun getMeasurementsAfter(userId: Long, time: Long): List<BloodPressureRecord> {
       return MeasurementProvider.getMeasurementsAfterTime(context, userId, time)
    }

    /**
     * The "now" reference is taken inside MeasurementProvider, not passed in.
     */
    fun getMeasurementsFromNow(userId: Long): List<BloodPressureRecord> {
       return MeasurementProvider.getMeasurementFromNow(context, userId)
    }

}
