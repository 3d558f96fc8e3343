/*
 * Turns one saturation measurement into a content-provider insert for a given user. The helper
 * supplies the per-user measurements URI and the content values. The put of user_id then replaces
 * any user_id already in those values, so the inserted row always carries userId.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import com.ixtatia.android.provider.SaturationContentHelper

class MeasurementOperationBuilder : BatchOperationFactory<SaturationMeasurement> {

    override fun createOperation(context: Context, userId: Long, item: SaturationMeasurement): ContentProviderOperation {
        val uri = SaturationContentHelper.measurementsUri(userId)
        val values = SaturationContentHelper.toContentValues(item)
        values.put("user_id", userId)
        return ContentProviderOperation.newInsert(uri).withValues(values).build()
    }
}
