/*
 * Picks an operation factory from the descriptor's action ("added", "updated", "deleted", or the
 * default for anything else) and has it build the ContentProviderOperation for the id and
 * measurement.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor

class ChangeOperationBuilder<T>(private val operationsProvider: OperationsProvider<T>) {

    fun buildOperation(context: Context, id: Long, changedMeasurementDescriptor: BaseMeasurementChangeDescriptor<T>): ContentProviderOperation? {
        // Matching is exact and case-sensitive, so "Added" falls to the default factory.
        val factory = when(changedMeasurementDescriptor.action) {
            "added" -> operationsProvider.insertFactory()
            "updated" -> operationsProvider.updateFactory()
            "deleted" -> operationsProvider.deleteFactory()
            else -> operationsProvider.defaultFactory()
        }
        return factory.createOperation(context, id, changedMeasurementDescriptor.measurement)
    }
}
