/*
 * Declares the four builder slots that MeasurementOperationsFactory maps actions onto; noOperation
 * receives every action the factory does not recognise.
 */
package com.ixtatia.android.provider.changes.factory.operations

import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider

interface OperationsProvider<T> {
    val insertOperation: MeasurementChangesOperationProvider<T>
    val deleteOperation: MeasurementChangesOperationProvider<T>
    val updateOperation: MeasurementChangesOperationProvider<T>
    val noOperation: MeasurementChangesOperationProvider<T>
}
