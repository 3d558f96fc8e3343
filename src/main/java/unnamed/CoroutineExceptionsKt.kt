/*
 * Routes a coroutine failure to the context's exception handler and falls back to the uncaught
 * path when there is no handler or the handler itself throws.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // The handler's own error is reported, with the original exception attached to it as
        // suppressed.
        handleUncaughtCoroutineException(context, combineExceptions(exception, t))
        return
    }
    handleUncaughtCoroutineException(context, exception)
}

internal fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // A handler that rethrows the same exception gets it back unwrapped.
    if (originalException === thrownException) return originalException
    return RuntimeException("Exception while trying to handle coroutine exception", thrownException).apply {
        addSuppressed(originalException)
    }
}
