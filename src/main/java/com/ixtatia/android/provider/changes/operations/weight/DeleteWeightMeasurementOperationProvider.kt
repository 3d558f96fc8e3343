/*
 * Builds a delete of weight rows under the user's weight URI, selected on measure_date only.
 */
package com.ixtatia.android.provider.changes.operations.weight

import android.content.ContentProviderOperation
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider

class DeleteWeightMeasurementOperationProvider : MeasurementChangesOperationProvider<WeightMeasurement> {
    override fun buildOperation(userId: Long, measurement: WeightMeasurement): ContentProviderOperation {
        val uri = MeasurementHelper.Weight.buildMeasurementsUri(userId)
        // measureDate.time is epoch milliseconds, so a reading at 2,000 ms binds "2000" to the
        // placeholder and removes each matching row.
        return ContentProviderOperation.newDelete(uri)
                .withSelection("measure_date =?"
                        , arrayOf(measurement.measureDate.time.toString())).build()
    }
}
