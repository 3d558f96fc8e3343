/*
 * Helpers that build the Main dispatcher without failing when its factory throws, plus a check for
 * the placeholder result.
 */
package unnamed

private val recoverStackTraces = true

// returns a placeholder dispatcher instead of failing when the flag is set
private fun recoverException(e: Throwable? = null, m: String? = null): MissingMainCoroutineDispatcher =
    if (recoverStackTraces) MissingMainCoroutineDispatcher(e, m)
    else e?.let { throw it } ?: throwMissingMainDispatcher()

/**
 * True for any dispatcher whose immediate is the placeholder type.
 */
val MainCoroutineDispatcher.isCompletedExceptionally: Boolean
    get() = immediate is MissingMainCoroutineDispatcher

fun throwMissingMainDispatcher(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

/**
 * Because recoverStackTraces is set, any Throwable from createDispatcher, errors included, gives
 * back a MissingMainCoroutineDispatcher holding it and the factory's hint instead of propagating.
 */
fun MainDispatcherFactory.invokeSafely(list: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        createDispatcher(list)
    } catch (thrown: Throwable) {
        recoverException(thrown, hintOnError())
    }
}
