package unnamed

import android.content.ContentProviderOperation
import android.content.Context

class ChangeOperationBuilder<T>(private val operationsProvider: OperationsProvider<T>) {

    fun buildOperation(context: Context, id: Long, changedMeasurementDescriptor: SyncItem<T>): ContentProviderOperation {
        // Operation strings are matched exactly; any unknown value, including a different case,
        // falls to the default factory.
        val factory = when(changedMeasurementDescriptor.operation) {
            "added" -> operationsProvider.insertFactory()
            "updated" -> operationsProvider.updateFactory()
            "deleted" -> operationsProvider.deleteFactory()
            else -> operationsProvider.defaultFactory()
        }
        return factory.createOperation(context, id, changedMeasurementDescriptor.item)
    }
}
