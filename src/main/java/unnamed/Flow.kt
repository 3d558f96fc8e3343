/*
 * Stream contract whose collect suspends while passing values to the collector.
 */
package unnamed

interface Flow<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
