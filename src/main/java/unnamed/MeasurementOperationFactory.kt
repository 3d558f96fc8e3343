/*
 * Batch operation factory for blood pressure records that builds nothing: createOperation returns
 * null for every input.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context

internal class MeasurementOperationFactory : BatchOperationFactory<BloodPressureRecord> {
    override fun createOperation(
        context: Context,
        timeMillis: Long,
        measurement: BloodPressureRecord
    ): ContentProviderOperation? {
        return null
    }
}
