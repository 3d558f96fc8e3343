/*
 * Blood-pressure builder for unrecognised actions. It always returns null, so
 * MeasurementOperationsFactory also returns null for that change.
 */
package com.ixtatia.android.provider.changes.operations.bp

import android.content.ContentProviderOperation
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider

class UnknownOperationProvider : MeasurementChangesOperationProvider<BPMeasurement> {
    override fun buildOperation(userId: Long, measurement: BPMeasurement): ContentProviderOperation? {
        return null
    }
}
