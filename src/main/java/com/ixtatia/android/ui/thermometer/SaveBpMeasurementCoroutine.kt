/*
 * Saves a blood pressure measurement on the IO dispatcher. It is added through MeasurementHelper,
 * a save is requested through ShealthDataHelper, and it goes to Google Fit only when the model
 * reports OAuth permission.
 */
package com.ixtatia.android.ui.thermometer

import android.app.Application
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveBpMeasurementCoroutine(
    private val model: QMDMeasurementsViewModel,
    private val measurement: BPMeasurement
) {

    suspend fun saveMeasurement() {
        // The caller suspends until all the writes finish, and withContext keeps this blocking
        // work off the caller's thread.
        withContext(Dispatchers.IO) {
            val context = model.getApplication<Application>()
            val userId = measurement.userId
            MeasurementHelper.BloodPressure.addMeasurement(context, userId, measurement, true)
            ShealthDataHelper.BpMeasurements.requestSaveMeasurement(context, userId, measurement)

            if (model.hasOAuthPermission(context)) {
                model.saveBpMeasurementToGoogleFit(context, userId, measurement)
            }
        }
    }
}
