/*
 * Weight builder for unrecognised actions. Returning null lets MeasurementOperationsFactory hand
 * back null instead of an operation for that change.
 */
package com.ixtatia.android.provider.changes.operations.weight

import android.content.ContentProviderOperation
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider

class UnknownOperationProvider : MeasurementChangesOperationProvider<WeightMeasurement> {
    override fun buildOperation(userId: Long, measurement: WeightMeasurement): ContentProviderOperation? {
        return null
    }
}
