/*
 * Supplies a batch operation factory for each change action to the OperationsProvider caller.
 */
package unnamed

/**
 * The temperature sync status operation for each change action; inserts and updates queue a
 * pending status row.
 */
class SyncStatusOperationBuilder : OperationsProvider<Long> {
    override fun insertFactory(): BatchOperationFactory<Long> = TemperatureInsertOperation()
    /**
     * Updates get the same factory class as inserts.
     */
    override fun updateFactory(): BatchOperationFactory<Long> = TemperatureInsertOperation()
    override fun deleteFactory(): BatchOperationFactory<Long> = DeleteTemperatureOperation()
    /**
     * Any other action falls back to the general content operation.
     */
    override fun defaultFactory(): BatchOperationFactory<Long> = ContentOperationFactory()
}
