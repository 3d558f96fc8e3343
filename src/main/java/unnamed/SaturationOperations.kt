package unnamed

/**
 * Maps each provider slot to a saturation operation; the alternate slot gets a no-op operation.
 */
class SaturationOperations : ProviderFactory2<SaturationMeasurement> {
    override fun createDefault(): BatchOperationFactory<SaturationMeasurement> = SaturationMeasurementOperation()
    override fun createAlternate(): BatchOperationFactory<SaturationMeasurement> = SaturationNoOpOperation()
    override fun createSecondary(): BatchOperationFactory<SaturationMeasurement> = MeasurementDeleteOperation()
    override fun createLegacy(): BatchOperationFactory<SaturationMeasurement> = MeasurementOperationBuilder()

}
