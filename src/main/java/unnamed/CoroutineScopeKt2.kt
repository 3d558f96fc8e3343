package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A Job is added when the context has none, so cancel on the returned scope cannot fail for lack
 * of a job.
 */
public fun CoroutineScope(context: CoroutineContext): CoroutineScope =
    CoroutineScopeWrapper(
        if (context[Job] != null) context else context + Job()
    )

/**
 * Cancels the job of this scope with an optional cancellation [cause].
 * Throws [IllegalStateException] if the scope has no job.
 */
public fun CoroutineScope.cancel(cause: CancellationException? = null) {
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * Runs [block] in a new scope built on the caller's context and returns its result.
 */
public suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopedCoroutine(uCont.context, uCont)
        // The block starts without dispatch; if it finishes without suspending, its result is
        // returned directly.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

/**
 * A scope without a Job always counts as active.
 */
public val CoroutineScope.isActive: Boolean
    get() = coroutineContext[Job]?.isActive ?: true
