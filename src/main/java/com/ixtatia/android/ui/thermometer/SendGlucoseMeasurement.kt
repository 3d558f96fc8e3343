/*
 * Uploads a glucose measurement on the IO dispatcher, then queues a one-time
 * BloodGlucoseExportWorker through WorkManager.
 */
package com.ixtatia.android.ui.thermometer

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import unnamed.GlucoseMeasurement
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QMDMeasurementsViewModel.sendGlucoseMeasurement(needUpload: Boolean, request: GlucoseMeasurement) {
    // The flag travels as an int in a Ref.IntRef: true becomes 1, false becomes 0.
    var needUploadBG = if (needUpload) 1 else 0

    withContext(Dispatchers.IO) {
        uploadGlucoseMeasurement(
            this@sendGlucoseMeasurement,
            Ref.IntRef().also { it.element = needUploadBG },
            request = (request )
        )
    }

    // This is queued after the upload call returns, whatever needUpload was.
    WorkManager.getInstance(getApplication()).enqueue(OneTimeWorkRequest.from(BloodGlucoseExportWorker::class.java))
}
