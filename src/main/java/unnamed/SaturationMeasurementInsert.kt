/*
 * Builds a batch insert that records a saturation measurement id in a user's sync status table,
 * with sync_status and destination both set to 0.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import com.ixtatia.android.provider.SaturationContentHelper

class SaturationMeasurementInsert : BatchOperationFactory<Any> {

    override fun createOperation(context: Context, userId: Long, value: Any): ContentProviderOperation? {
        // The value must be a Number, or a ClassCastException is thrown. Fractional values are
        // truncated by toLong, so 3.9 becomes 3.
        return buildInsertOperation(context, userId, (value as Number).toLong())
    }

    fun buildInsertOperation(context: Context, userId: Long, value: Long): ContentProviderOperation {
        return ContentProviderOperation.newInsert(SaturationContentHelper.syncStatusUri(userId))
                .withValues(ContentValues().apply {
                    put("saturation_measurement_id", value)
                    put("sync_status", 0)
                    put("destination", 0)
                })
                .build()
    }
}
