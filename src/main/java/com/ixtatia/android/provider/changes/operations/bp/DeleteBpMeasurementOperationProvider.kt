/*
 * Builds a delete of blood-pressure rows under the user's URI, matched on the measurement time
 * alone.
 */
package com.ixtatia.android.provider.changes.operations.bp

import android.content.ContentProviderOperation
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider

class DeleteBpMeasurementOperationProvider : MeasurementChangesOperationProvider<BPMeasurement> {
    override fun buildOperation(userId: Long, measurement: BPMeasurement): ContentProviderOperation {
        val uri = MeasurementHelper.BloodPressure.buildMeasurementsUri(userId)
        // The argument is the date's epoch milliseconds as text, so a reading at 1,500 ms selects
        // rows whose measure_date equals "1500". Every matching row under the URI is removed.
        return ContentProviderOperation.newDelete(uri)
                .withSelection("measure_date =?"
                        , arrayOf(measurement.measureDate.time.toString())).build()
    }
}
