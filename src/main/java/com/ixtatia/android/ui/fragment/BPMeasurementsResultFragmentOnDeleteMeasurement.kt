/*
 * Deletes the fragment's final measurement, keyed by its measure time in milliseconds, first from
 * local storage on the IO dispatcher and then through googleFitApi.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context

import com.ixtatia.android.provider.MeasurementHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BPMeasurementsResultFragment.onDeleteMeasurement(context: Context, userId: Long) {
        withContext(Dispatchers.IO) {
            MeasurementHelper.BloodPressure.deleteMeasurement(context, userId, finalMeasurement.measureDate.getTime())
        }
        // The remote delete starts only after the local delete has returned. Its subscription is
        // kept in disposables so the fragment can dispose of it.
        disposables.add(googleFitApi.deleteMeasurement(context, finalMeasurement.measureDate.getTime(), userId).subscribe())
    }
