/*
 * Reads a user's stored blood pressure measurements through BloodPressureMeasurementsProvider,
 * either after a given time or as selected from the current time.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider

class MeasurementDao(private val context: Context) {


    fun getMeasurementsAfter(userId: Long, time: Long): List<BPMeasurement> {
       return BloodPressureMeasurementsProvider.getMeasurementsAfterTime(context, userId, time)
    }

    fun getMeasurementsFromNow(userId: Long): List<BPMeasurement> {
       return BloodPressureMeasurementsProvider.getMeasurementFromNow(context, userId)
    }

}
