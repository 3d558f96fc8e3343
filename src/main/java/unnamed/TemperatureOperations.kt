package unnamed

import android.content.ContentProviderOperation
import com.ixtatia.android.provider.TemperatureContentHelper

/**
 * Maps each change action to a temperature operation; an update inserts the measurement as an add
 * does, a delete removes the user's rows taken at the measurement's date, and an unknown action
 * gets no operation.
 */
class TemperatureOperations : OperationsProvider<TemperatureMeasurement2> {
    override fun insertFactory(): BatchOperationFactory<TemperatureMeasurement2> = MeasurementInsertBuilder()
    override fun updateFactory(): BatchOperationFactory<TemperatureMeasurement2> = MeasurementInsertBuilder()
    override fun deleteFactory(): BatchOperationFactory<TemperatureMeasurement2> = BatchOperationFactory { _, userId, measurement ->
        ContentProviderOperation.newDelete(TemperatureContentHelper.measurementsUri(userId))
            .withSelection("measure_date =?", arrayOf(measurement.date.toString()))
            .build()
    }
    override fun defaultFactory(): BatchOperationFactory<TemperatureMeasurement2> = EmptyContentOperationFactory()
}
