/*
 * Each method returns the factory for one change action. Whether a call gives a fresh factory or a
 * shared one is left to implementers.
 */
package unnamed

/**
 * The batch operation factory for each change action ("added", "updated", "deleted", any other)
 * of values of type T.
 */
interface OperationsProvider<T> {
    fun insertFactory(): BatchOperationFactory<T>
    fun updateFactory(): BatchOperationFactory<T>
    fun deleteFactory(): BatchOperationFactory<T>
    fun defaultFactory(): BatchOperationFactory<T>
}
