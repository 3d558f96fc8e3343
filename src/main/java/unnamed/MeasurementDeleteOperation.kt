/*
 * Builds a delete on the id's measurements URI matching measure_date to the measurement date's
 * string form, so every row there with that date is removed.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import com.ixtatia.android.provider.SaturationContentHelper

class MeasurementDeleteOperation : BatchOperationFactory<SaturationMeasurement> {

    override fun createOperation(context: Context, id: Long, measurement: SaturationMeasurement): ContentProviderOperation {
        return ContentProviderOperation
                .newDelete(SaturationContentHelper.measurementsUri(id))
                .withSelection("measure_date =?",
                        arrayOf(measurement.date.toString()))
                .build()
    }

}
