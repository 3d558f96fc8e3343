/*
 * Deletes one blood pressure measurement, keyed by its date, through the measurement helper, the
 * health data helper and the repository.
 */
package com.ixtatia.android.ui.fragment

import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun BPMeasurementsHistoryFragment.deleteMeasurement(measurementDate: Long) {
    // Skips all deletion when no activity is attached.
    val context = activity ?: return
    withContext(Dispatchers.IO) {
        MeasurementHelper.BloodPressure.deleteMeasurement(context, userId, measurementDate)
        ShealthDataHelper.BpMeasurements.deleteMeasurement(context, samsungHealthProvider, measurementDate)
    }
    // Runs after the IO block finishes; failures are only logged.
    disposables.add(repository.deleteMeasurement(MvpApplication.get(context), measurementDate, userId)
            .subscribe({}, { Timber.e(it) }))
}
