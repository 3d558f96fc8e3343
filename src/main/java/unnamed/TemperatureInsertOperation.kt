/*
 * Builds a ContentProviderOperation that inserts a temperature measurement id into the user's
 * sync-status table. It serves as a BatchOperationFactory so measurement ids can be turned into
 * batch operations.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import com.ixtatia.android.provider.TemperatureContentHelper

class TemperatureInsertOperation: BatchOperationFactory<Long> {

    override fun createOperation(
        context: Context,
        userId: Long,
        item: Long
    ): ContentProviderOperation {
        // The batch item is the measurement's id.
        return buildInsertOperation(context, userId, item)
    }

    fun buildInsertOperation(context: Context, userId: Long, temperatureId: Long): ContentProviderOperation {

        // The target URI is scoped to userId by TemperatureContentHelper.
        val uri = TemperatureContentHelper.syncStatusUri(userId)

        val contentValues = ContentValues().apply {
            put("temperature_measurement_id", temperatureId)
            // sync_status and destination are both written as 0 for every new row.
            put("sync_status", 0)
            put("destination", 0)
        }

        return ContentProviderOperation.newInsert(uri)
            .withValues(contentValues)
            .build()
    }
}
