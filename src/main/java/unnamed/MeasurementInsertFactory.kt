/*
 * Builds a content-provider insert for one measurement under an account's measurements URI.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.ixtatia.android.provider.WeightMeasurementsProvider

class MeasurementInsertFactory : BatchOperationFactory<Measurement> {
    override fun createOperation(context: Context, accountId: Long, measurement: Measurement): ContentProviderOperation {
        val uri: Uri = WeightMeasurementsProvider.buildMeasurementsUri(accountId)
        // This changes the caller's measurement object itself, setting sync status 0 and the
        // account as user, before the content values are built from it.
        measurement.syncStatus = 0
        measurement.userId = accountId
        val values: ContentValues = WeightMeasurementsProvider.createContentValues(context, accountId, measurement)
        return ContentProviderOperation.newInsert(uri).withValues(values).build()
    }
}
