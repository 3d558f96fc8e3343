/*
 * Wraps a coroutine so its final result can be read by suspending in await or by taking part in a
 * select. Both go through the coroutine's completion.
 */
package unnamed

// Coroutine whose result can be awaited or selected on once it completes.
internal open class BufferedStateFlow<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, true, active), SuspendProvider<T>, ReceiveChannel<T> {

    override fun <R> registerSelect(select: SelectTarget<in R>, block: suspend (T) -> R) {
        registerSelectOnCompletion(select, block)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitCompletion() as T
}
