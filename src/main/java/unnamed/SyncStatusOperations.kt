package unnamed

class SyncStatusOperations : ProviderFactory<Long> {
    override fun immediateStrategy(): BatchOperationFactory<Long> {
        // Each call builds a new factory. The immediate and retry strategies share the same
        // factory type.
        return SaturationMeasurementInsert()
    }

    override fun linearStrategy(): BatchOperationFactory<Long> {
        return ContentOperationFactory()
    }

    override fun exponentialStrategy(): BatchOperationFactory<Long> {
        return SaturationDeleteOperationBuilder()
    }

    override fun retryStrategy(): BatchOperationFactory<Long> {
        return SaturationMeasurementInsert()
    }
}
