/*
 * Supplies the blood-pressure builders that MeasurementOperationsFactory chooses from, one for
 * each action.
 */
package com.ixtatia.android.provider.changes.factory.operations

import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.changes.operations.bp.DeleteBpMeasurementOperationProvider
import com.ixtatia.android.provider.changes.operations.bp.InsertBpMeasurementOperationProvider
import com.ixtatia.android.provider.changes.operations.bp.UnknownOperationProvider
import com.ixtatia.android.provider.changes.operations.bp.UpdateBpMeasurementOperationProvider

class BpOperationsProvider : OperationsProvider<BPMeasurement> {
    /**
     * Each getter creates a new builder on every read, so no builder is cached or shared between
     * calls. The narrowed return types let callers of this class reach the concrete builders.
     */
    override val insertOperation: InsertBpMeasurementOperationProvider
        get() = InsertBpMeasurementOperationProvider()

    override val deleteOperation: DeleteBpMeasurementOperationProvider
        get() = DeleteBpMeasurementOperationProvider()

    override val updateOperation: UpdateBpMeasurementOperationProvider
        get() = UpdateBpMeasurementOperationProvider()

    /**
     * The import binds this to the bp package's UnknownOperationProvider, not the weight class
     * with the same name.
     */
    override val noOperation: UnknownOperationProvider
        get() = UnknownOperationProvider()
}
