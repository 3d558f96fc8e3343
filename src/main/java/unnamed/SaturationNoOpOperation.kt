/*
 * Batch operation factory for saturation readings that returns null for every measurement, so it
 * yields no operation.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context

class SaturationNoOpOperation : BatchOperationFactory<SaturationMeasurement> {
    override fun createOperation(
        context: Context,
        userId: Long,
        measurement: SaturationMeasurement
    ): ContentProviderOperation? {
        return null
    }
}
