/*
 * A consumer that throws the stored exception for any value it receives.
 */
package unnamed

internal class ExceptionThrowingCollector(@JvmField val exception: Throwable) : SuspendConsumer<Any?> {
    override suspend fun invoke(value: Any?) {
        throw exception
    }
}
