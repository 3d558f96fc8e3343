/*
 * Builds a ContentProviderOperation that deletes the rows matching one temperature measurement
 * from TemperatureContentHelper's sync-status URI.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import com.ixtatia.android.provider.TemperatureContentHelper

class DeleteTemperatureOperation : BatchOperationFactory<Long> {
    override fun createOperation(context: Context, measurementId: Long, args: Long): ContentProviderOperation {
        // The measurementId only picks the URI; the args value is what gets bound to
        // temperature_measurement_id in the selection.
        return ContentProviderOperation.newDelete(TemperatureContentHelper.syncStatusUri(measurementId))
                .withSelection("temperature_measurement_id =?", arrayOf(args.toString()))
                .build()
    }
}
