/*
 * Turns one measurement change into a single content provider operation for a user. It picks a
 * builder from the OperationsProvider by the change's action and hands that builder the change's
 * measurement.
 */
package com.ixtatia.android.provider.changes.factory

import android.content.ContentProviderOperation
import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor
import com.ixtatia.android.provider.changes.factory.operations.OperationsProvider

class MeasurementOperationsFactory<T>(private val operationsProvider: OperationsProvider<T>) {
    fun buildContentProviderOperation(userId: Long, changedMeasurementDescriptor: BaseMeasurementChangeDescriptor<T>)
            : ContentProviderOperation? {
        // Matching is exact and case-sensitive, so "Added" or any unknown action falls to
        // noOperation.
        val operationProvider = when (changedMeasurementDescriptor.action) {
            "added" -> operationsProvider.insertOperation
            "deleted" -> operationsProvider.deleteOperation
            "updated" -> operationsProvider.updateOperation
            else -> operationsProvider.noOperation
        }
        return operationProvider.buildOperation(userId, changedMeasurementDescriptor.measurement)
    }
}
