/*
 * Supplies the four Measurement factories for ProviderFactory2, building a new instance on each
 * call.
 */
package unnamed

class ModelFactory : ProviderFactory2<Measurement> {
    override fun createDeleteFactory(): MeasurementDeleteFactory = MeasurementDeleteFactory()

    override fun createInsertFactory(): MeasurementInsertFactory = MeasurementInsertFactory()

    override fun createUpdateFactory(): MeasurementUpdateFactory = MeasurementUpdateFactory()

    override fun createQueryFactory(): MeasurementQueryFactory = MeasurementQueryFactory()
}
