/*
 * Supplies the BatchOperationFactory that OperationsProvider asks for for each change type,
 * reusing MeasurementInsertBuilder for both inserts and updates.
 */
package unnamed

import android.content.ContentProviderOperation
import com.ixtatia.android.provider.TemperatureContentHelper

/**
 * Maps each change action to a temperature operation; an update inserts the measurement as an add
 * does, a delete removes the user's rows taken at the measurement's date, and an unknown action
 * gets no operation.
 */
class TemperatureOperations : OperationsProvider<TemperatureMeasurement> {
    override fun insertFactory(): BatchOperationFactory<TemperatureMeasurement> = MeasurementInsertBuilder()
    override fun updateFactory(): BatchOperationFactory<TemperatureMeasurement> = MeasurementInsertBuilder()
    /**
     * Targets the user's measurements URI and matches rows whose measure_date equals the
     * measurement date's toString. The value is bound as a selection argument, and every matching
     * row of that user is removed.
     */
    override fun deleteFactory(): BatchOperationFactory<TemperatureMeasurement> = BatchOperationFactory { _, userId, measurement ->
        ContentProviderOperation.newDelete(TemperatureContentHelper.measurementsUri(userId))
            .withSelection("measure_date =?", arrayOf(measurement.date.toString()))
            .build()
    }
    /**
     * Actions without a specific factory get EmptyContentOperationFactory.
     */
    override fun defaultFactory(): BatchOperationFactory<TemperatureMeasurement> = EmptyContentOperationFactory()
}
