/*
 * Builds one content-provider insert for a temperature measurement. The user id selects the target
 * uri and is also written to the user_id column.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import com.ixtatia.android.provider.TemperatureContentHelper

public class MeasurementInsertBuilder : BatchOperationFactory<TemperatureMeasurement> {

    override fun createOperation(context: Context, userId: Long, measurement: TemperatureMeasurement): ContentProviderOperation {
        val uri = TemperatureContentHelper.measurementsUri(userId)
        val values = TemperatureContentHelper.toValues(measurement)
        // This is put after toValues, so it replaces any user_id value that toValues already set.
        values.put("user_id", userId)

        return ContentProviderOperation.newInsert(uri)
            .withValues(values)
            .build()
    }
}
