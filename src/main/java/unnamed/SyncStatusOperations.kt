package unnamed

class SyncStatusOperations : OperationsProvider<Long> {
    override fun insertFactory(): BatchOperationFactory<Long> {
        // Each call builds a new factory. Inserts and updates share the same factory type.
        return SaturationMeasurementInsert()
    }

    override fun defaultFactory(): BatchOperationFactory<Long> {
        return ContentOperationFactory()
    }

    override fun deleteFactory(): BatchOperationFactory<Long> {
        return SaturationDeleteOperationBuilder()
    }

    override fun updateFactory(): BatchOperationFactory<Long> {
        return SaturationMeasurementInsert()
    }
}
