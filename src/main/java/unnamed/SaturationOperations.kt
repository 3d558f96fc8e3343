package unnamed

/**
 * Maps each change action to a saturation operation; an update inserts the measurement as an add
 * does, and an unknown action gets a no-op operation.
 */
class SaturationOperations : OperationsProvider<SaturationMeasurement> {
    override fun updateFactory(): BatchOperationFactory<SaturationMeasurement> = MeasurementOperationBuilder()
    override fun defaultFactory(): BatchOperationFactory<SaturationMeasurement> = SaturationNoOpOperation()
    override fun deleteFactory(): BatchOperationFactory<SaturationMeasurement> = MeasurementDeleteOperation()
    override fun insertFactory(): BatchOperationFactory<SaturationMeasurement> = MeasurementOperationBuilder()

}
