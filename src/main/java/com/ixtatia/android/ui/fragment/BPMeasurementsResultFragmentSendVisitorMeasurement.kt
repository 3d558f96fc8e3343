/*
 * Saves the final measurement as a visitor measurement under the current user id on the IO
 * dispatcher, then opens SendMeasurementActivity for the saved record.
 */
package com.ixtatia.android.ui.fragment

import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.activity.SendMeasurementActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BPMeasurementsResultFragment.sendVisitorMeasurement() {
        val application = MvpApplication.get(activity)
        // When currentUserId is null, the id falls back to 0.
        val userId = application.currentUserId ?: 0
        val visitorMeasurementId = withContext(Dispatchers.IO){
            MeasurementHelper.BloodPressure.saveVisitorMeasurement(activity, userId, finalMeasurement)
        }
        // The id returned by the save tells the started activity which record to send; its result
        // comes back with request code 1.
        startActivityForResult(SendMeasurementActivity.createStartIntent(activity, visitorMeasurementId), 1)
    }
