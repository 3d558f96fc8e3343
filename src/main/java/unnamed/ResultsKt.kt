/*
 * Converts between raw completion states and kotlin.Result. A CompletedExceptionally becomes a
 * failure and any other value becomes a success, while failures going the other way are wrapped in
 * CompletedExceptionally. Stack trace recovery runs only when the debug flag is on and the
 * continuation is a CallSite.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation

internal inline fun <T> Any?.unwrapResult(cont: Continuation<T>): Result<T> {
    return when {
        this is CompletedExceptionally -> Result.failure(
            if (DebugFlags.isStacktraceRecovery && cont is CallSite) recoverStackTrace(cause, cont) else cause
        )
        else -> Result.success(this as T)
    }
}

@Suppress("DEPRECATION")
internal fun <T> Result<T>.toSafeResult(cont: CancellableResumer<*>): Any? {
    return fold(
        onSuccess = { it },
        onFailure = { e ->
            val excnew = when {
                DebugFlags.isStacktraceRecovery && cont is CallSite -> recoverStackTrace(e, cont)
                else -> e
            }
            CompletedExceptionally(excnew)
        }
    )
}

@Suppress("DEPRECATION", "NOTHING_TO_INLINE")
internal inline fun <T> Result<T>.toResultWithHandler(handler: ((cause: Throwable) -> Unit)? = null): Any? {
    return fold(
        onSuccess = { if (handler == null) it else CompletedWithCancelHandler(it, handler) },
        onFailure = { CompletedExceptionally(it) }
    )
}
