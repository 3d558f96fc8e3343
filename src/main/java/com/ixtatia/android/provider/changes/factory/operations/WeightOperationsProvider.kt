/*
 * Supplies the weight builders that MeasurementOperationsFactory chooses from, one for each
 * action, in the same shape as the blood-pressure set.
 */
package com.ixtatia.android.provider.changes.factory.operations

import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.changes.operations.weight.DeleteWeightMeasurementOperationProvider
import com.ixtatia.android.provider.changes.operations.weight.InsertWeightMeasurementOperationProvider
import com.ixtatia.android.provider.changes.operations.weight.UnknownOperationProvider
import com.ixtatia.android.provider.changes.operations.weight.UpdateWeightMeasurementOperationProvider

class WeightOperationsProvider : OperationsProvider<WeightMeasurement> {
    /**
     * A new builder is created on each read; none is cached or shared.
     */
    override val insertOperation: InsertWeightMeasurementOperationProvider
        get() = InsertWeightMeasurementOperationProvider()

    override val deleteOperation: DeleteWeightMeasurementOperationProvider
        get() = DeleteWeightMeasurementOperationProvider()

    override val updateOperation: UpdateWeightMeasurementOperationProvider
        get() = UpdateWeightMeasurementOperationProvider()

    /**
     * The import binds this to the weight package's UnknownOperationProvider; the bp class of the
     * same name takes BPMeasurement, so it would not fit this type argument.
     */
    override val noOperation: UnknownOperationProvider
        get() = UnknownOperationProvider()
}
