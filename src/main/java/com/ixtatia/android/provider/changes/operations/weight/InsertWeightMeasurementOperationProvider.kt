/*
 * Builds an insert of one weight reading for a user and leaves the column mapping to
 * MeasurementHelper.Weight.
 */
package com.ixtatia.android.provider.changes.operations.weight

import android.content.ContentProviderOperation
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider

class InsertWeightMeasurementOperationProvider : MeasurementChangesOperationProvider<WeightMeasurement> {
    override fun buildOperation(userId: Long, measurement: WeightMeasurement): ContentProviderOperation {
        val uri = MeasurementHelper.Weight.buildMeasurementsUri(userId)
        // This changes the caller's object before conversion, so the values carry sync status 0
        // and this user's id.
        measurement.syncStatus = 0
        measurement.userId = userId
        val values = MeasurementHelper.Weight.measurementToContentValues(measurement)
        return ContentProviderOperation.newInsert(uri).withValues(values).build()
    }
}
