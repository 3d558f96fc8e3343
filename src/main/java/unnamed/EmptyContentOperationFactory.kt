/*
 * A BatchOperationFactory for temperature measurements that never builds an operation and always
 * returns null, whatever the context, owner or measurement.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context

class EmptyContentOperationFactory : BatchOperationFactory<TemperatureMeasurement> {
    override fun createOperation(
        context: Context,
        ownerId: Long,
        measurement: TemperatureMeasurement
    ): ContentProviderOperation? {
        return null
    }
}
