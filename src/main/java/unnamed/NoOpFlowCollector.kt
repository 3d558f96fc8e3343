/*
 * Singleton consumer that accepts any value, null included, and discards it.
 */
package unnamed

object NoOpFlowCollector : SuspendConsumer<Any?> {

    override suspend fun invoke(data: Any?) {
        // Do nothing
    }
}
